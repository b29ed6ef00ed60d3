/*
 * Draws a five-axis pentagon chart with concentric rings on the left half, and a filled score disc
 * with the summed score on the right half. Every alpha, and the position and size of the score
 * text, scale with progress. Progress is the view's current height as a fraction between two
 * dimension-resource heights. adjustHeight, reached through RankHandler, changes the layout height
 * within those bounds and redraws, so height changes drive the whole fade and slide. setGender
 * picks the paint colour.
 */
package com.veltadex.zhixing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.model.User.Gender;

public class RankView extends View{

	/**
	 * 五边形每个顶点的位置由values与maxValues的比例确定
	 */
	public int maxScore = 100;
	/**
	 * Each vertex sits at values[i] / maxValues[i] of the full radius, capped at 1; both arrays
	 * need at least barCount entries.
	 */
	public float[] values = {100, 100, 100, 100, 100};
	public float[] maxValues = {100, 100, 100, 100, 100};
	/**
	 * Each label is drawn at a fixed offset around the pentagon, with index i placed next to
	 * vertex i.
	 */
	public String[] labels = {"知识", "心理", "性活力", "身体", "力量"};

	/**
	 * Static, so every instance shares it; the label offsets in onDraw are laid out for five
	 * vertices.
	 */
	public static int barCount = 5;
	public static int maxScale = 10;
	private int labelOffset;
	private int spareDimen;
	private int textOffset;
    private Handler handler= new RankHandler(this);

	/**
	 * 辅助参数
	 */
	private Paint ringPaint;
	private Paint scorePaint;
	private Paint labelPaint;
	private Paint areaPaint;

	private Point center;
	private int viewWidth;
	private int viewHeight;

	private float progress;
	private int maxHeight;
	/**
	 * Pixel bounds read from dimension resources: progress is 0 at minHeight and 1 at maxHeight.
	 */
	private int minHeight;
    private float heightScale;
    private float heightOffset;
	private Gender gender;
	/**
	 * Recomputed in drawScore on every draw as the plain sum of values.
	 */
	public float totalScore = 0;

	private static final String TAG = RankView.class.getSimpleName();

	public RankView(Context context) {
		super(context);
		initPaints();
		loadDimens(context);
	}

	public RankView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
		loadDimens(context);
	}

    public RankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
        loadDimens(context);
    }

    public final void setGender(Gender gender) {
        this.gender = gender;
        // Only Female changes the colours here; any other gender leaves the paints untouched
        // before the redraw.
        if (this.gender == Gender.Female) {
            ringPaint.setColor(getResources().getColor(R.color.color_status_girl));
            scorePaint.setColor(getResources().getColor(R.color.color_status_girl));
        }
        invalidate();
    }

	/**
	 * Builds the four paints with their base colour, style and text size. onDraw calls this again
	 * first, so the alpha and text-size changes made during one draw start from these defaults on
	 * the next.
	 */
	private void initPaints() {
		this.ringPaint = new Paint();
		ringPaint.setColor(getResources().getColor(R.color.color_status_boy));
		ringPaint.setAntiAlias(true);
		ringPaint.setStrokeCap(Paint.Cap.ROUND);
		ringPaint.setStrokeJoin(Paint.Join.ROUND);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(3);
		ringPaint.setTextSize(28);

		this.scorePaint = new Paint();
		scorePaint.setColor(getResources().getColor(R.color.color_status_boy));
		scorePaint.setAntiAlias(true);
		scorePaint.setStrokeCap(Paint.Cap.ROUND);
		scorePaint.setStrokeJoin(Paint.Join.ROUND);
		scorePaint.setStyle(Paint.Style.FILL);
		scorePaint.setStrokeWidth(3);
		scorePaint.setTextSize(140);

		this.labelPaint = new Paint();
		labelPaint.setColor(getResources().getColor(android.R.color.white));
		labelPaint.setAntiAlias(true);
		labelPaint.setStrokeCap(Paint.Cap.ROUND);
		labelPaint.setStrokeJoin(Paint.Join.ROUND);
		labelPaint.setStyle(Paint.Style.FILL);
		labelPaint.setStrokeWidth(3);
		labelPaint.setTextSize(28);

		this.areaPaint = new Paint();
		areaPaint.setColor(getResources().getColor(R.color.color_status_boy));
		areaPaint.setAntiAlias(true);
		areaPaint.setStrokeCap(Paint.Cap.ROUND);
		areaPaint.setStrokeJoin(Paint.Join.ROUND);
		areaPaint.setStyle(Paint.Style.FILL);
		areaPaint.setStrokeWidth(3);
		areaPaint.setTextSize(28);

        center = new Point(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		/**
		 * 根据当前高度计算动画进度
		 */
		super.onDraw(canvas);
		viewWidth = getWidth();
		viewHeight = getHeight();
        // Example: minHeight 200, maxHeight 600 and a current height of 400 give (400 - 200) / 400
        // = 0.5, which is half of each peak alpha.
        progress = (float) (viewHeight - minHeight) / (maxHeight - minHeight);
		initPaints();
		canvas.save();
		// Moves the origin to (width / 4, height / 2), the same centre the rings use later, so the
		// polygon can be built around (0, 0).
		canvas.translate(viewWidth / 2f, viewHeight / 2f);
		canvas.translate(-viewWidth / 4, 0);
		/**
		 * 绘画一个区域
		 */
		Point[] points = new Point[barCount];
		Point point = new Point(this);
		// 270 degrees points straight up because screen y grows downward; each step adds 360 / 5 =
		// 72 degrees, going clockwise.
		float angle = 270;
		for (int i = 0; i < barCount; i++){
			// With a 900 px width, beginRadius = 160 / 5 = 32 and distance = 4 * 32 = 128, so a
			// full-score vertex lands just inside the 130 px ring.
			float beginRadius = 160f * viewWidth / 900f / barCount;
			float distance = (barCount - 1) * beginRadius;
			float maxValue = maxValues[i];
			float radio = values[i] / maxValue;
			// Capping keeps an over-limit value on the outline instead of beyond it; no lower
			// bound is applied.
			if (radio > 1) {
			    radio = 1;
			}
			float realDistance = radio * distance;
			Point eachPoint = new Point(this);
			eachPoint.x = (float) (0 + realDistance * Math.cos(angle * Math.PI / 180));
			eachPoint.y = (float) (0 + realDistance * Math.sin(angle * Math.PI / 180));
			points[i] = eachPoint;
			angle += 360f / barCount;
		}
		Path path = new Path();
		path.moveTo(points[0].x, points[0].y);
		for (int i = 1; i < points.length; i++){
			path.lineTo(points[i].x, points[i].y);
		}
		path.close();
		areaPaint.setAlpha((int) (progress * 0x66));
		canvas.drawPath(path, this.areaPaint);
		// Restoring drops the translation, which is why the ring centre is set explicitly below.
		canvas.restore();
		/**
		 * 绘画环形
		 */
		center.x = viewWidth / 4;
		center.y = viewHeight / 2;
        // Five concentric outline rings with radii 160, 130, 100, 70 and 45, scaled by width /
        // 900, each with its own peak alpha times progress.
        ringPaint.setAlpha((int) (0x19 * progress));
		canvas.drawCircle(center.x, center.y, 160f * viewWidth / 900f, ringPaint);
        ringPaint.setAlpha((int) (0xCC * progress));
		canvas.drawCircle(center.x, center.y, 130f * viewWidth / 900f, ringPaint);
        ringPaint.setAlpha((int) (0x66 * progress));
		canvas.drawCircle(center.x, center.y, 100f * viewWidth / 900f, ringPaint);
        ringPaint.setAlpha((int) (0x33 * progress));
		canvas.drawCircle(center.x, center.y, 70f * viewWidth / 900f, ringPaint);
        ringPaint.setAlpha((int) (0x19 * progress));
		canvas.drawCircle(center.x, center.y, 45f * viewWidth / 900f, ringPaint);
		/**
		 * 绘画标签
		 */
		labelPaint.setAlpha((int) (255 * (progress)));
        labelPaint.setTextSize(28f * viewWidth / 900f);
		// The label offsets follow the vertex angles: index 0 at the top, 1 upper right, 2 lower
		// right, 3 lower left and 4 upper left.
		canvas.drawText(labels[0], center.x - 29f * viewWidth / 900f, center.y - 160f * viewWidth / 900f, labelPaint);
		canvas.drawText(labels[1], center.x + 140f * viewWidth / 900f, center.y - 60f * viewWidth / 900f, labelPaint);
		canvas.drawText(labels[2], center.x + 80f * viewWidth / 900f, center.y + 128f * viewWidth / 900f, labelPaint);
		canvas.drawText(labels[3], center.x - 150f * viewWidth / 900f, center.y + 128f * viewWidth / 900f, labelPaint);
		canvas.drawText(labels[4], center.x - 160f * viewWidth / 900f, center.y - 88f * viewWidth / 900f, labelPaint);
		/**
		 * 绘画右侧的分数圆环
		 */
		center.x = viewWidth / 4 * 3;
		center.y = viewHeight / 2;
		scorePaint.setAlpha((int) (0x33 * (progress)));
		canvas.drawCircle(center.x, center.y, 170f * viewWidth / 900f, scorePaint);
        scorePaint.setAlpha((int) (0x4C * progress));
		canvas.drawCircle(center.x, center.y, 150f * viewWidth / 900f, scorePaint);
        scorePaint.setAlpha((int) (0x99 * progress));
		canvas.drawCircle(center.x, center.y, 130f * viewWidth / 900f, scorePaint);
        scorePaint.setAlpha((int) (0x99 * progress));
		canvas.drawCircle(center.x, center.y, 130f * viewWidth / 900f, scorePaint);

		// A fresh Paint is made on each draw to lay a dark fill over the innermost disc, with its
		// alpha scaled by progress.
		Paint bodyPaint = new Paint();
		bodyPaint.setColor(Color.parseColor("#414653"));
		bodyPaint.setStyle(Paint.Style.FILL);
		bodyPaint.setAntiAlias(true);
        bodyPaint.setAlpha((int) (0x4C * progress));
		canvas.drawCircle(center.x, center.y, 130f * viewWidth / 900f, bodyPaint);
		/**
		 * 绘制最后的打分结果
		 */
		drawScore(canvas);
	}

	/**
	 * onDraw calls this last, while center holds the right disc's centre. Each text is a blend of
	 * two positions: progress 1 puts it over the disc at full size, and progress 0 moves it to a
	 * collapsed spot drawn at textOffset size.
	 */
	private void drawScore(Canvas canvas) {

        // onDraw left labelPaint's alpha scaled by progress; the score text is always drawn
        // opaque.
        labelPaint.setAlpha(255);
        labelPaint.setTextSize(28f * viewWidth / 900f);
		float startX = center.x - viewWidth * 70f / 900f;
		// The title's x runs from labelOffset at progress 0 to startX at progress 1, and its y
		// runs from height / 2 to startY.
		float startY = center.y - 60f * viewWidth / 900f;
		/***
		 * 坐标的动效
		 */
		canvas.drawText("性健康指数", startX - (1 - progress) * (startX - labelOffset), startY * progress + (1 - progress) * viewHeight / 2f, labelPaint);
		// Example: width 900 and progress 1 give 140 px, while progress 0 gives textOffset.
		float textSize = 140f * viewWidth / 900f * progress + (1 - progress) * textOffset;
		labelPaint.setTextSize(textSize);
		// Centre alignment affects only the total below; the title above was drawn with the
		// default left alignment.
		labelPaint.setTextAlign(Paint.Align.CENTER);
		/**
		 * 需要计算总分应该是多少
		 */
		totalScore = 0;
		for (float value : values) {
			totalScore = value + totalScore;
		}
		startX = center.x;
		// At progress 0 the total's x becomes width - labelOffset - textOffset, near the right
		// edge, and its y becomes height / 2.
		startY = center.y + viewWidth * 70f / 900f;
		/**
		 * Scale 动画
		 */
		canvas.drawText("" + (int) totalScore, startX + (1 - progress) * ((viewWidth - center.x) - labelOffset - textOffset), startY * progress + (1 - progress) * viewHeight / 2f, labelPaint);
	}

    /**
     * Subtracts change, so a positive change shrinks the view, and the result is clamped to
     * [minHeight, maxHeight]. Example: 500 with a change of 120 becomes 380, or minHeight if that
     * is larger. The view needs layout params from a parent. setLayoutParams triggers a new
     * layout, and the next onDraw recomputes progress from the new height.
     */
    public final void adjustHeight(float change) {
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		layoutParams.height -= change;
		if (layoutParams.height < minHeight){
			layoutParams.height = minHeight;
		}
		if (layoutParams.height > maxHeight){
			layoutParams.height = maxHeight;
		}
		setLayoutParams(layoutParams);
		invalidate();
	}

    private void loadDimens(Context context) {
		// maxHeight must exceed minHeight, because the range divisions here and the progress
		// division in onDraw all use their difference. Equal values make the integer division on
		// the offset line throw ArithmeticException.
		maxHeight = context.getResources().getDimensionPixelSize(R.dimen.rank_maxheight);
        minHeight = context.getResources().getDimensionPixelSize(R.dimen.rank_minheight);
        heightScale = 1f / (maxHeight - minHeight);
        heightOffset = -minHeight / (maxHeight - minHeight);
		labelOffset = context.getResources().getDimensionPixelSize(R.dimen.rank_score_label_offset);
		spareDimen = context.getResources().getDimensionPixelSize(R.dimen.rank_min_spare);
		textOffset = context.getResources().getDimensionPixelSize(R.dimen.rank_min_spare);
	}
}
