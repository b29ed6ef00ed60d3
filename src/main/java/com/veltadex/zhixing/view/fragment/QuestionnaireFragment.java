/*
 * Builds a scrollable questionnaire from the planner's stored questionnaire for the current user's
 * gender, tracks how many questions are still unanswered, and enables submit once none remain.
 * setupViews inflates a header and, for each group, a group view with one question row per
 * question, and it collects each row's OptionsView in optionViews in display order.
 * updateRemainingCount copies each OptionsView selection back into the model and counts the
 * answers. It runs on start and whenever message code 1000 reaches the callback registered under
 * "QuestionHandler". onStart reloads the model from the planner and onStop writes it back, so
 * selections survive a stop.
 */
package com.veltadex.zhixing.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veltadex.zhixing.R;
import com.veltadex.zhixing.model.BaseQuestion;
import com.veltadex.zhixing.model.BaseQuestionGroup;
import com.veltadex.zhixing.model.BaseQuestionnaire;
import com.veltadex.zhixing.model.User.Gender;
import com.veltadex.zhixing.data.TaskPlanner;
import com.veltadex.zhixing.util.HandlerRegistry;
import com.veltadex.zhixing.util.Logger;
import com.veltadex.zhixing.view.questionnaire.MoveableView;
import com.veltadex.zhixing.view.questionnaire.OptionsView;

import java.util.ArrayList;

public class QuestionnaireFragment extends BaseFragment {
	private static final String TAG = QuestionnaireFragment.class.getSimpleName();
	
	private TextView remainingText;
	private LinearLayout submitButton;
	private ScrollView scrollView;

	/**
	 * Package-visible so the touch listener can slide the panel in and out.
	 */
	RelativeLayout bottomPanel;

	private int remainingCount = 0;
	private boolean panelShown = false;
	/**
	 * The model for the current user's gender. It is replaced in onStart and handed to the planner
	 * in onStop and on submit.
	 */
	BaseQuestionnaire questionnaire;
	/**
	 * One listener serves submit and the age, height and weight buttons, and it dispatches on the
	 * view id.
	 */
	View.OnClickListener clickListener = new QuestionnaireClickListener(this);
	
	/**
	 * One OptionsView per question, ordered by group and then by question; updateRemainingCount
	 * reads them back by position.
	 */
	private ArrayList<OptionsView> optionViews;
	/**
	 * Package-visible so the click listener can look up the value text views inside these buttons.
	 */
	RelativeLayout ageButton;
	RelativeLayout heightButton;
	RelativeLayout weightButton;

	private LinearLayout groupContainer;
	private LayoutInflater inflater;
	/**
	 * Templates inflated with a null parent. Each one is filled, added to its container and then
	 * replaced by a fresh inflation, so every view that is added is a separate instance.
	 */
	private LinearLayout headerGroupView;
	private LinearLayout groupHeaderView;
	private RelativeLayout questionView;

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_questionnaire;
	}

	@Override
	protected final void setupViews() {
		remainingText = (TextView) rootView.findViewById(R.id.questionnaire_questions_remaining_text);

		submitButton = (LinearLayout) rootView.findViewById(R.id.btn_submit);

		scrollView = (ScrollView) rootView.findViewById(R.id.scrollView_questionnaire);
		bottomPanel = (RelativeLayout) rootView.findViewById(R.id.layout_bottom_panel);
		scrollView.setOnTouchListener(new QuestionnaireTouchListener(this));
		
		// Message code 1000 on this fragment's callbacks triggers updateRemainingCount.
		// Registering callbackManager under "QuestionHandler" makes it reachable by that name
		// until onDestroy unregisters it.
		registerCallback(1000, new QuestionHandlerCallback(this));
		HandlerRegistry.getInstance().register("QuestionHandler", callbackManager);
		
		inflater = LayoutInflater.from(activity);
		groupContainer = (LinearLayout) rootView.findViewById(R.id.questions_group_container);
		headerGroupView = (LinearLayout) inflater.inflate(R.layout.custom_questions_header, null);
		groupHeaderView = (LinearLayout) inflater.inflate(R.layout.custom_questions_group, null);
		questionView = (RelativeLayout) inflater.inflate(R.layout.custom_questions_question, null);
		ageButton = (RelativeLayout) headerGroupView.findViewById(R.id.age_button);
		heightButton = (RelativeLayout) headerGroupView.findViewById(R.id.height_button);
		weightButton = (RelativeLayout) headerGroupView.findViewById(R.id.weight_button);
		
		ageButton.setOnClickListener(clickListener);
		heightButton.setOnClickListener(clickListener);
		weightButton.setOnClickListener(clickListener);
		
		groupContainer.addView(headerGroupView);
		optionViews = new ArrayList<OptionsView>();
	   
		TextView textView = (TextView) headerGroupView.findViewById(R.id.questions_header_title);
    	textView.setTextColor(getResources().getColor(R.color.questions_text));
    	TextView headerTextView = (TextView) groupHeaderView.findViewById(R.id.header_title);
    	TextView headerDivider = (TextView) groupHeaderView.findViewById(R.id.questions_title_text_divider);
    	headerTextView.setTextColor(getResources().getColor(R.color.questions_text));
    	headerDivider.setBackgroundColor(getResources().getColor(R.color.questions_text));
    	
    	// Sets the icon on the first question template; the loop sets it again on every template
    	// it fills.
    	ImageView icon = (ImageView)questionView.findViewById(R.id.question_icon);
    	icon.setImageResource(R.drawable.custom_questions_select_icon);
    	TextView textViewTmp = (TextView) headerGroupView.findViewById(R.id.header_content);
    	// Only Female users get the replacement header text; for everyone else the layout's own
    	// text stays.
    	if(app.currentUser.gender == Gender.Female){
    		textViewTmp.setText("\u672c\u95ee\u5377\u57fa\u4e8e\u300a\u5973\u6027\u6027\u529f\u80fd\u6307\u6570\u300b\uff08Female Sexual Function Index\uff0cFSFI\uff09\u7b49\u4e13\u4e1a\u6570\u636e\u8bbe\u7f6e\uff0c\u53ef\u4ee5\u5e2e\u52a9\u6211\u4eec\u66f4\u52a0\u79d1\u5b66\u5408\u7406\u5730\u4e3a\u4f60\u91cf\u8eab\u6253\u9020\u6027\u80fd\u529b\u63d0\u5347\u65b9\u6848\u3002");
    	}
    	  
    	// Loaded here as well as in onStart because the question rows below are built from this
    	// model.
    	questionnaire = TaskPlanner.getInstance().getQuestionnaire(app.currentUser.gender);
	    	
    	// Group i adds group.count option views in order, so a question's index in optionViews is
    	// the sum of earlier counts plus its index in the group. updateRemainingCount depends on this
    	// order.
    	for (int i = 0; i < questionnaire.questionGroups.size(); ++i) {	    		
    		BaseQuestionGroup group = questionnaire.questionGroups.get(i);
    		TextView textView2 = (TextView) groupHeaderView.findViewById(R.id.header_title);
    		LinearLayout groupLinearLayout= (LinearLayout) groupHeaderView.findViewById(R.id.questions_content);
    		TextView contentView = (TextView) groupHeaderView.findViewById(R.id.header_content);
	    	textView2.setText(group.title);	    	
	    	contentView.setText(group.content);
	    	// Iterates group.count rather than questions.size(), so count must not exceed the size
	    	// of the list or get(j) throws.
	    	for (int j = 0; j < group.count; ++j) {
	    		BaseQuestion question = group.questions.get(j);
	    		View divide = questionView.findViewById(R.id.user_questionnaire_upper_divide);
	    	    TextView titleTextView = (TextView) questionView.findViewById(R.id.questionnaire_title_text);
	    		OptionsView button = (OptionsView) questionView.findViewById(R.id.questionnaire_title_options);
	    		
	    		// The divider above a question is hidden only for the first question in its group.
	    		if(j ==0){
	    			divide.setVisibility(View.GONE);
	    		}else{
	    			divide.setVisibility(View.VISIBLE);
	    		}
	    		titleTextView.setText(question.title);
	    		// Copies the option list into an array for setOptions; an empty list gives an
	    		// empty array.
	    		String[] options = new String[question.options.size()];
	    		for(int k = 0; k < question.options.size(); ++k) {
	    			options[k] = question.options.get(k);
	    		}
	    		button.setOptions(options);
	    		// The scroller is the MoveableView from the same row template, so each OptionsView
	    		// is tied to its own row.
	    		button.setScroller((MoveableView) questionView.findViewById(R.id.questionnaire_relativeLayout_title_options));
	    		optionViews.add(button);
	    		ImageView icon2 = (ImageView)questionView.findViewById(R.id.question_icon);
	    		icon2.setImageResource(R.drawable.custom_questions_select_icon);
	    		groupLinearLayout.addView(questionView);
		    	// A fresh template for the next question. Without it the next pass would add the
		    	// same view again, and Android throws when adding a view that already has a
		    	// parent.
		    	questionView = (RelativeLayout) inflater.inflate(R.layout.custom_questions_question, null);
	    	}
	    	// Colours are applied again to the filled group header before it is added to the
	    	// container.
	    	TextView textView3 = (TextView) groupHeaderView.findViewById(R.id.header_title);
	    	TextView headerTextView2 = (TextView) groupHeaderView.findViewById(R.id.questions_title_text_divider);
	    	textView3.setTextColor(getResources().getColor(R.color.questions_text));
	    	headerTextView2.setBackgroundColor(getResources().getColor(R.color.questions_text));
	    	groupContainer.addView(groupHeaderView);
	    	// A fresh group template for the same reason as the question template: the one just
	    	// added now has a parent.
	    	groupHeaderView = (LinearLayout) inflater.inflate(R.layout.custom_questions_group, null);
	    }
	}

	@Override
	public void onDestroy() {
		Logger.debug(TAG, "onDestroy");
		// Dropping the registry entry stops messages sent by name from reaching this fragment.
		HandlerRegistry.getInstance().unregister("QuestionHandler");
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.debug(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public void onStart() {
		Logger.debug(TAG, "onStart");
		// Reloads the stored questionnaire, then updateRemainingCount copies the current selections from
		// the option views into it.
		questionnaire = TaskPlanner.getInstance().getQuestionnaire(app.currentUser.gender);
		// Submit stays disabled until updateRemainingCount finds every question answered.
		submitButton.setEnabled(false);
		updateRemainingCount();
		submitButton.setOnClickListener(clickListener);
		super.onStart();
	}

	@Override
	public void onStop() {
		Logger.debug(TAG, "onStop");
		// Save the questionnaire result.
		TaskPlanner.getInstance().setQuestionnaire(questionnaire, app.currentUser.gender);
		super.onStop();
	}
	
	/**
	 * Recomputes the unanswered total. It starts from the sum of the group counts and subtracts
	 * one for each question whose OptionsView reports an index of 0 or more, writing that index
	 * into the model as it goes. For example, groups with counts 3 and 2 start at 5; if three rows
	 * have a selection, the label reads 剩余2题. At 0 it shows the other label and enables submit.
	 * This method only ever enables submit; onStart is where submit is disabled.
	 */
	final void updateRemainingCount() {
		// Update remaining question count.
		remainingCount = 0;
		for (int i = 0; i < questionnaire.questionGroups.size(); ++i) {
			remainingCount += questionnaire.questionGroups.get(i).count;
		}

		// Offset of the current group's first row in optionViews. Advancing it by group.count
		// keeps it aligned with setupViews, which added count rows per group.
		int globalIndex = 0;
		for (int i = 0; i < questionnaire.questionGroups.size(); ++i) {
			BaseQuestionGroup group = questionnaire.questionGroups.get(i);
			// The loop runs to questions.size() while the offset advances by count, so the two
			// must be equal for each row to map to its own question.
			for (int j = 0; j < group.questions.size(); ++j) {
				questionnaire.questionGroups.get(i).questions.get(j).selectIndex = optionViews.get(globalIndex + j).getSelectedIndex();
				if (questionnaire.questionGroups.get(i).questions.get(j).selectIndex >= 0) {
					remainingCount--;
				}
			}
			globalIndex += group.count;
		}

		if (remainingCount > 0) {
			remainingText.setText("剩余" + remainingCount + "题");
		} else {
			remainingText.setText("生成个性化方案");
			submitButton.setEnabled(true);
		}
	}
}
