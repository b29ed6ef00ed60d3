/*
 * Keeps the homepage card feed. Training cards are built locally from TaskPlanner tasks, while
 * post, tag and user cards are fetched from the server, and their listeners route each reply
 * through the matching filter method here. Every card that is built or picked is serialized to
 * JSON by saveCard into the local homepage table. getSavedIdentities reads the stored identities
 * back, so the filters skip cards already stored. init must be called before any query or save,
 * because the database helper is created there; forum post cards are handed back without being
 * saved.
 */
package com.veltadex.zhixing.core.homepage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veltadex.zhixing.ZhiXingApplication;
import com.veltadex.zhixing.core.accounts.AccountManager;
import com.veltadex.zhixing.core.network.RequestManager;
import com.veltadex.zhixing.data.TaskPlanner;
import com.veltadex.zhixing.database.LocalDbHelper;
import com.veltadex.zhixing.model.Dimension;
import com.veltadex.zhixing.model.User;
import com.veltadex.zhixing.model.homepage.Card;
import com.veltadex.zhixing.model.homepage.ForumPostCard;
import com.veltadex.zhixing.model.homepage.PostCard;
import com.veltadex.zhixing.model.homepage.TagCard;
import com.veltadex.zhixing.model.homepage.TrainingCard;
import com.veltadex.zhixing.model.homepage.UserCard;
import com.veltadex.zhixing.model.network.CardApiNetworkHolder;
import com.veltadex.zhixing.model.network.NetworkHolder;
import com.veltadex.zhixing.model.network.ResultListener;
import com.veltadex.zhixing.util.Logger;
import com.veltadex.zhixing.util.SharedPrefs;
import com.veltadex.zhixing.util.TextHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * desc: ZhiXing's homepage card data retrieving interface
 * 
 */
public final class CardRepository
{
	/*
	 * Singleton
	 */
	
	private static CardRepository instance = null;
	
	private CardRepository()
	{
		
	}
	
	/**
	 * Creates the single instance on the first call and returns that same instance on every later
	 * call.
	 */
	public static CardRepository getInstance()
	{
		// check null field before initialization
		if (instance == null)
			instance = new CardRepository();
		return instance;
	}
	
	/**
	 * Application context set by init; it stays null until then.
	 */
	private Context context;
	/**
	 * Helper for the database that holds the homepage table. Every query and save goes through it,
	 * so calling them before init throws NullPointerException.
	 */
	private LocalDbHelper cardDatabase;
	
	public void init(final Context appContext)
	{
		this.context = appContext;
		this.cardDatabase = new LocalDbHelper(this.context);
		
		// The cast requires the application context to be a ZhiXingApplication. The current user's
		// gender selects which tasks TaskPlanner prepares, so currentUser must already be set when
		// init runs.
		final ZhiXingApplication app = (ZhiXingApplication) this.context.getApplicationContext();
		TaskPlanner.getInstance().initTasks(app.currentUser.gender);
	}
	
	/*
	 * Create local cards
	 */

	// Create a training card with specific tasks
	public List<TrainingCard> createTrainingCards(final User user)
	{
		// The user needs at least four tasks, otherwise get(3) throws IndexOutOfBoundsException.
		// Tasks 0 and 1 become the card's main entries and tasks 2 and 3 become its tips.
		final ArrayList tasks = TaskPlanner.getInstance().getTasksForUser(user);

		final ArrayList overrides = new ArrayList();
		final ArrayList tips = new ArrayList();
		
		tips.clear();
		tips.add(tasks.get(2));
		tips.add(tasks.get(3));
		
		overrides.add(tasks.get(0));
		overrides.add(tasks.get(1));
		
		// One timestamp feeds both the ZGROUP ordering key and the ZDATE day string that saveCard
		// writes, so the two always agree.
		final long now = System.currentTimeMillis();
		final TrainingCard card = new TrainingCard(overrides);
		card.setTips(tips);
		card.setTimestamp(now);
		
		final String date = this.formatDate(now);
		card.setCreateDate(date);
		// Training cards get tag 83001, while cards picked by the filters below get 83002.
		card.setTag(83001);

		card.clearDoneFlag();

		// The card is stored before it is returned, so queryCardsByDate with today's date and
		// TrainingCard.class finds it.
		this.saveCard(card, TrainingCard.class);
		
		final List<TrainingCard> result = new ArrayList<TrainingCard>();
		result.add(card);

		return result;
	}
	
	/*
	 * Load remote cards
	 */
	
	public void loadPostCards(final ResultListener<PostCard> listener)
	{
		final HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("retrieve_type", "post");
		
		// The card endpoint is shared by post, tag and user requests, and only retrieve_type
		// differs. This reply goes through PostCardListener into filterPostCards.
		final CardApiNetworkHolder<PostCard> holder = new CardApiNetworkHolder<PostCard>(PostCard.class,
				new PostCardListener(this, listener));
		RequestManager.getInstance().sendGzipRequest(
				"card", parameters, holder);
	}
	
	public void loadForumPostCards(final String before, final String after, final ResultListener<ForumPostCard> listener)
	{
		final HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("order_by_recommend_only", "true");
		
		// When both bounds are given, no limit is sent. With only a before bound, or with no bound
		// at all, limit 10 is sent.
		if (before != null && after != null)
		{
			parameters.put("after", before);
			parameters.put("before", after);
		}
		else if (before != null)
		{
			parameters.put("before", before);
			parameters.put("limit", "10");
		}
		else if (after != null)
		{
			parameters.put("after", after);
		}
		else
		{
			// Dropping the last three digits of the millisecond clock gives whole seconds, e.g.
			// 1234567890123 becomes 1234567890, so the default before bound is the current time in
			// seconds.
			final String now = String.valueOf(System.currentTimeMillis());
			parameters.put("before", now.substring(0, now.length() - 3));
			parameters.put("limit", "10");
		}
		
		// This request uses the plain NetworkHolder rather than the gzip card path.
		// ForumPostCardListener hands the results back without filtering or saving them.
		final NetworkHolder<ForumPostCard> holder = new NetworkHolder<ForumPostCard>(
				ForumPostCard.class, new ForumPostCardListener(this, listener));
		RequestManager.getInstance().sendRequestWithHolder(
				0, "recommend_post", parameters, holder);
	}
	
	public void loadTagCards(final ResultListener<TagCard> listener)
	{
		final HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("retrieve_type", "tag");
		
		// Replies pass through filterTagCards, which keeps at most one tag card that has not been
		// stored before.
		final CardApiNetworkHolder<TagCard> holder = new CardApiNetworkHolder<TagCard>(TagCard.class,
				new TagCardListener(this, listener));
		RequestManager.getInstance().sendGzipRequest(
				"card", parameters, holder);
	}
	
	public void loadUserCards(final ResultListener<UserCard> listener)
	{
		final HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("retrieve_type", "user");
		
		// Replies pass through filterUserCards, which keeps at most one user card that has not
		// been stored before.
		final CardApiNetworkHolder<UserCard> holder = new CardApiNetworkHolder<UserCard>(UserCard.class,
				new UserCardListener(this, listener));
		RequestManager.getInstance().sendGzipRequest(
				"card", parameters, holder);
	}
	
	/*
	 * Save and queries
	 */
	
    // Returns all data of target day
    public List<Card> queryCardsByDate(final String date, final Class<?> cls)
    {
    	// ZCARDTYPE holds the simple class name written by saveCard, so cls selects the rows of
    	// one card kind. A class that is not a Card is refused before the database is touched.
    	if (!Card.class.isAssignableFrom(cls))
    		throw new IllegalArgumentException("Argument clazz must be a subclass of Card");
    	
    	final List<Card> cards = new ArrayList<Card>();
    	
    	// Create query
        final String sql = "select ZTEMPCONTENT from homepage where (ZDATE=?) and (ZCARDTYPE=?) order by ZDATE DESC";
        
        // Execute query
        final Cursor cursor = this.cardDatabase.getReadableDatabase().rawQuery(sql,
        		new String[] { String.valueOf(date), cls.getSimpleName() });

        // Retrieve data from cursor as list
        while (cursor.moveToNext())
        {
            // Each row's ZTEMPCONTENT is the JSON written by saveCard, and it is parsed back into
            // cls.
            final String string = cursor.getString(cursor.getColumnIndex("ZTEMPCONTENT"));
            cards.add((Card) parseCard(string, cls));
        }
        
        cursor.close();
        
        return cards;
    }
	
	// Returns the most recent cards matching the given clause
    public List<Card> queryCardsLimited(final String query, final int limit)
    {
    	final List<Card> list = new ArrayList<Card>();
        
        final LocalDbHelper db = this.cardDatabase;
        @SuppressWarnings("all")
		final SQLiteDatabase database = db.getReadableDatabase();

        Logger.info(this, "retrieveCardData(class, num) sql=" + "select * from homepage "
        		+ query + " order by ZGROUP DESC limit " + limit);
        
        // query is pasted verbatim after the table name, so it must be empty or a full clause such
        // as a where condition. Rows come newest ZGROUP timestamp first, capped at limit; e.g.
        // "where ZCARDTYPE='PostCard'" with limit 3 yields the three most recently saved post
        // cards.
        final Cursor cursor = database.rawQuery("select * from homepage " + query +
        		" order by ZGROUP DESC limit " + limit, null);
        
        while (cursor.moveToNext())
        {
            final String string = cursor.getString(cursor.getColumnIndex("ZTEMPCONTENT"));
            final String name = cursor.getString(cursor.getColumnIndex("ZCARDTYPE"));
            
            try
            {
            	// The stored simple name is mapped back to a class in the homepage model package.
            	// A name with no such class is logged and its row is skipped, so the list can be
            	// shorter than limit.
            	final Class<?> specificCardClass = Class.forName("com.veltadex.zhixing.model.homepage." + name);
				list.add((Card) parseCard(string, specificCardClass));
			}
            catch (final ClassNotFoundException e)
            {
				e.printStackTrace();
			}
        }
        
        cursor.close();

        return list;
    }
	
	// Stores a card in the local homepage table
    public void saveCard(final Card card, final Class<?> cls)
    {
    	if (!Card.class.isAssignableFrom(cls))
    		throw new IllegalArgumentException("Argument clazz must be a subclass of Card.class");
    	
    	final SQLiteDatabase db = this.cardDatabase.getWritableDatabase();
    	final Gson gson = new Gson();
		
		try
		{
			// Gson output is reparsed by JSONObject before it is stored. If that raises
			// JSONException, the card is not inserted and only a stack trace is printed.
			final JSONObject jsonObject = new JSONObject(gson.toJson(card));
			final ContentValues values = new ContentValues();
			
			values.put("ZDATE", card.getCreateDate());
			// ZGROUP holds the millisecond timestamp that queryCardsLimited orders by, while ZDATE
			// holds the day string that queryCardsByDate matches.
			values.put("ZGROUP", Long.valueOf(card.getTimestamp()));
			values.put("ZCARDTYPE", cls.getSimpleName());
			// ZIDS is read back by getSavedIdentities, which keeps the filters from returning the
			// same card twice.
			values.put("ZIDS", card.getIdentity());
			values.put("ZTEMPCONTENT", jsonObject.toString());
			
			db.insert("homepage", null, values);
		}
		catch (final JSONException e)
		{
			e.printStackTrace();
		}
    }
    
    /**
     * Passes straight through to SQLiteDatabase.update on the homepage table and returns the
     * number of rows changed.
     */
    public int updateCards(final ContentValues values, final String whereClause, final String[] whereArgs)
    {
    	return this.cardDatabase.getWritableDatabase().update("homepage", values, whereClause, whereArgs);
    }
    
    /*
     * Helper methods
     */

    private static <T> T parseCard(final String data, final Class<T> cls)
    {
    	// Shared by both query methods. The data must be a JSON object, because getAsJsonObject
    	// throws IllegalStateException for any other root.
    	if (!Card.class.isAssignableFrom(cls))
    		throw new IllegalArgumentException("Argument clazz must be a subclass of Card.class");
    	
    	final Gson gson = new Gson();
		final JsonParser parser = new JsonParser();
		final JsonElement rootEle = parser.parse(data);
		final JsonObject jsonObject = rootEle.getAsJsonObject();
		
		return gson.fromJson(jsonObject, cls);
    }
    
    private <T> ArrayList<String> getSavedIdentities(final Class<T> cls)
    {
    	final SQLiteDatabase db = this.cardDatabase.getReadableDatabase();
    	final ArrayList<String> sets = new ArrayList<String>();
    	
    	// Gathers ZIDS for one card kind. Each value is split by TextHelper on "," and the parts
    	// are flattened into one list with duplicates kept, e.g. rows "5,7" and "9" give 5, 7 and
    	// 9.
    	final String sql = "select ZIDS from homepage where ZCARDTYPE='" + cls.getSimpleName() + "'";
    	final Cursor cursor = db.rawQuery(sql, null);
    	while (cursor.moveToNext())
    	{
    		final String ids = cursor.getString(cursor.getColumnIndex("ZIDS"));
    		final List<String> id = TextHelper.split(ids, ",");
    		
    		sets.addAll(id);
    	}
    	cursor.close();
    	db.close();
    	
    	return sets;
    }
    
    // Post card filter
	List<PostCard> filterPostCards(final List<PostCard> input)
    {
		// Picks up to two new post cards. The first choice is cards whose weighted score equals
		// one of two target dimension identifiers and whose single flag matches the user's. For
		// single users only, fallbacks come from the pools. Unsaved cards seen before the early
		// stop are sorted into a single pool and a non-single pool for that fallback.
		final List<PostCard> existingCards = new ArrayList<PostCard>();
		final List<PostCard> otherPeopleExisting = new ArrayList<PostCard>();
		
    	final List<PostCard> resultList = new ArrayList<PostCard>();

    	// Each of the four dimensions carries the user's stored score from preferences, or 0 when
    	// none is stored.
    	final Dimension d1 = new Dimension();
		d1.identifier = 1;
		d1.maxScore = SharedPrefs.getInstance().getFloat("score_1", 0.0F);
		
		final Dimension d2 = new Dimension();
		d2.identifier = 2;
		d2.maxScore = SharedPrefs.getInstance().getFloat("score_2", 0.0F);
		
		final Dimension d3 = new Dimension();
		d3.identifier = 3;
		d3.maxScore = SharedPrefs.getInstance().getFloat("score_3", 0.0F);
		
		final Dimension d4 = new Dimension();
		d4.identifier = 4;
		d4.maxScore = SharedPrefs.getInstance().getFloat("score_4", 0.0F);
		
		final ArrayList<Dimension> ls = new ArrayList<Dimension>();
		ls.add(d1);
		ls.add(d2);
		ls.add(d3);
		ls.add(d4);
		
		// The comparator orders by ascending maxScore, so the targets are the identifiers of the
		// two lowest-scored dimensions. For example, scores 0.2, 0.9, 0.5 and 0.1 for dimensions 1
		// to 4 give targets 4 and 1.
		Collections.sort(ls, new DimensionScoreComparator(this));
		final int[] targetScores = new int[2];
		targetScores[0] = ls.get(0).identifier;
		targetScores[1] = ls.get(1).identifier;
    	
    	final ArrayList<String> savedIdentities = this.getSavedIdentities(PostCard.class);
    	// skip saved cards and find posts of same dimension
    	for (final PostCard c : input)
    	{
    		// skip saved cards
    		if (savedIdentities.contains(c.getIdentity()))
    			continue;
    		
    		// Only unsaved cards land in the two pools, and the break below stops filling them, so
    		// cards after the second match are never considered.
    		if (c.isSingle())
        		otherPeopleExisting.add(c);
        	else
        		existingCards.add(c);
    		
    		// The targets are distinct identifiers, so a card can match at most one of them and is
    		// added at most once here.
    		for (int index = 0; index < 2; index++)
        	{
				if (computeWeightedScore(c.getDimension_score()) == targetScores[index] &&
						c.isSingle() == AccountManager.getInstance().getUser().isSingle())
				{
					resultList.add(c);
				}
			}
    		
    		if (resultList.size() >= 2)
    		{
    			break;
    		}
    	}
    	
    	// The fallback runs only for single users who have fewer than two cards. Cards already
    	// chosen are removed from the single pool first, so they are not added twice.
    	if (AccountManager.getInstance().getUser().isSingle() && resultList.size() < 2)
    	{
    		if (resultList.size() > 0)
    		{
    			if (otherPeopleExisting.size() > 0)
    			{
    				otherPeopleExisting.removeAll(resultList);
    			}
    		}
    		
    		// For example, with one match found and three singles left, needed is 1 and only the
    		// first single is taken. With too few singles, all of them are added and non-single
    		// cards matching a target fill the gap, this time without the single-flag check.
    		final int needed = 2 - resultList.size();
    		if (otherPeopleExisting.size() < needed)
    		{
    			if (otherPeopleExisting.size() != 0)
    				resultList.addAll(otherPeopleExisting);
    			
    			for (final PostCard c : existingCards)
    			{
        			for (int index = 0; index < 2; index++)
                	{
        				if (computeWeightedScore(c.getDimension_score()) == targetScores[index])
        				{
        					resultList.add(c);
        				}
        			}
        			
        			if (resultList.size() >= 2)
        			{
        				break;
        			}
    			}
    		}
    		else
    		{
    			for (int index = 0; index < needed; index++)
    			{
    				resultList.add(otherPeopleExisting.get(index));
    			}
    		}
    	}
    	
    	// Each picked card is stamped with the current day and time and tag 83002, then saved, so
    	// the next call skips it through getSavedIdentities.
    	for (final PostCard card : resultList)
    	{
    		final long timeNow = System.currentTimeMillis();
			card.setCreateDate(this.formatDate(timeNow));
			card.setTimestamp(timeNow);
			card.setTag(83002);
			this.saveCard(card, PostCard.class);
    	}
		
    	return resultList;
    }
    
    // user card filter
    List<UserCard> filterUserCards(final List<UserCard> input)
    {
    	// Returns at most one card: the first one whose identity is not stored yet, saved with the
    	// current time and tag 83002 before returning. An input made only of saved cards yields an
    	// empty list.
    	final List<UserCard> resultList = new ArrayList<UserCard>();
    	final ArrayList<String> savedIdentities = this.getSavedIdentities(UserCard.class);
    	
    	for (final UserCard card : input)
    	{
    		// skip saved cards
    		if (savedIdentities.contains(card.getIdentity()))
    			continue;
    		
    		final long timeNow = System.currentTimeMillis();
			card.setCreateDate(this.formatDate(timeNow));
			card.setTimestamp(timeNow);
			card.setTag(83002);
    		
    		resultList.add(card);
    		this.saveCard(card, UserCard.class);
    		
    		if (resultList.size() > 0)
        		break;
    	}
    	
    	return resultList;
    }
    
    // tag card filter
    List<TagCard> filterTagCards(final List<TagCard> input)
    {
    	// Follows the same single-pick rule as filterUserCards. The identity is turned into a
    	// string before the lookup, because the stored identities are strings.
    	final List<TagCard> resultList = new ArrayList<TagCard>();
    	final ArrayList<String> savedIdentities = this.getSavedIdentities(TagCard.class);
    	
    	for (final TagCard card : input)
    	{
    		if (savedIdentities.contains(String.valueOf(card.getIdentity())))
    			continue;
    		
    		final long timeNow = System.currentTimeMillis();
			card.setCreateDate(this.formatDate(timeNow));
			card.setTimestamp(timeNow);
			card.setTag(83002);
    		
    		resultList.add(card);
    		this.saveCard(card, TagCard.class);
    		
    		if (resultList.size() > 0)
        		break;
    	}
    	
    	return resultList;
    }
    
    // Weighted sum of the five dimension scores using the post type weights
    private static int computeWeightedScore(final int[] scores)
    {
    	int sum = 0;
    	// Needs at least five scores and five PostType weights; e.g. scores 2, 0, 1, 0, 0 give
    	// twice the first weight plus the third. filterPostCards compares this sum with dimension
    	// identifiers 1 to 4.
    	for (int index = 0; index < 5; index++)
    	{
    		sum += scores[index] * PostCard.PostType[index];
    	}
    	return sum;
    }
    
    /*
     * Simple utils
     */
    
  	public String getToday()
    {
    	// Today's day string, in the same form that saveCard stores in ZDATE, ready to pass to
    	// queryCardsByDate.
    	final long timeNow = System.currentTimeMillis();
    	
    	return this.formatDate(timeNow);
    }
    
    // Get string format date (2012-01-01) for insert
    public String formatDate(final long time)
    {
        // Calendar.getInstance uses the default time zone, so the day string follows the device's
        // local day.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return this.dateFormat.format(calendar.getTime());
    }

    // Get days count between two format date (2012-01-01)
    public int daysBetween(final String today, final String select)
    {
        int days = 0;
        try
        {
        	// A parse failure prints a stack trace and returns 0. Otherwise the difference is
        	// truncated to whole days and is positive when select is earlier, e.g. select three
        	// days before today gives 3.
        	final Date date1 = this.dateFormat.parse(today);
            final Date date2 = this.dateFormat.parse(select);
            final long timePeriod = date1.getTime() - date2.getTime();
            days = (int) (timePeriod / (1000 * 60 * 60 * 24));
        }
        catch (final ParseException e)
        {
			e.printStackTrace();
		}
        return days;
    }

    /**
     * Four-digit year, month and day pattern shared by formatDate and daysBetween. Field
     * initializers run at construction, so it is ready even though it is declared last.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    
}
