/*
 * Maps a fragment to a display label through an instanceof chain. getTitle covers screens across
 * the account, calendar record, chat, community, forum, home and notice views. getActionBarTitle
 * overrides a few of those and defers to getTitle for the rest. Checks run from top to bottom and
 * the first match wins, so when one listed class extends another, only the earlier branch can
 * apply to the subclass. Unlisted fragments fall back to their simple class name. A null argument
 * fails every instanceof check and then throws a NullPointerException at getClass.
 */
package com.veltadex.zhixing.config;

import android.support.v4.app.Fragment;

import com.veltadex.zhixing.view.account.LoginFragment;
import com.veltadex.zhixing.view.account.LoginMenuFragment;
import com.veltadex.zhixing.view.account.RegisterFragment;
import com.veltadex.zhixing.view.account.ResetPasswordFragment;
import com.veltadex.zhixing.view.account.WebLoginFragment;
import com.veltadex.zhixing.view.calendarrecord.CalendarFragment;
import com.veltadex.zhixing.view.calendarrecord.RecordFormFragment;
import com.veltadex.zhixing.view.calendarrecord.SexWillingFragment;
import com.veltadex.zhixing.view.calendarrecord.StatisticsFragment;
import com.veltadex.zhixing.view.chat.CommunityMessagesFragment;
import com.veltadex.zhixing.view.chat.ForumMessagesFragment;
import com.veltadex.zhixing.view.chat.PrivateMessageFragment;
import com.veltadex.zhixing.view.chat.PrivateMessagesTabFragment;
import com.veltadex.zhixing.view.community2.CommunityIntroFragment;
import com.veltadex.zhixing.view.community2.CommunityListFragment;
import com.veltadex.zhixing.view.community2.CommunityPostFragment;
import com.veltadex.zhixing.view.community2.CommunityPostFragment2;
import com.veltadex.zhixing.view.community2.CommunityVoteFragment;
import com.veltadex.zhixing.view.community2.CreateVoteFragment;
import com.veltadex.zhixing.view.community2.FeedFragment;
import com.veltadex.zhixing.view.community2.PhotoPostFragment;
import com.veltadex.zhixing.view.community2.TextPostFragment;
import com.veltadex.zhixing.view.fragment.FavorFragment;
import com.veltadex.zhixing.view.fragment.FeedbackFragment;
import com.veltadex.zhixing.view.fragment.GenderAgeFragment;
import com.veltadex.zhixing.view.fragment.GuideFragment;
import com.veltadex.zhixing.view.fragment.LockSettingsFragment;
import com.veltadex.zhixing.view.fragment.PasswordFragment;
import com.veltadex.zhixing.view.fragment.QuestionnaireFragment;
import com.veltadex.zhixing.view.fragment.RankFragment;
import com.veltadex.zhixing.view.fragment.ReminderFragment;
import com.veltadex.zhixing.view.fragment.SecurityFragment;
import com.veltadex.zhixing.view.fragment.ServerChooserFragment;
import com.veltadex.zhixing.view.fragment.SplashFragment;
import com.veltadex.zhixing.view.fragment.UserSelectFragment;
import com.veltadex.zhixing.view.forum2.BoardFragment;
import com.veltadex.zhixing.view.forum2.BoardFragment2;
import com.veltadex.zhixing.view.forum2.ForumDataFragment;
import com.veltadex.zhixing.view.forum2.PostDetailFragment;
import com.veltadex.zhixing.view.forum2.PostEditorFragment;
import com.veltadex.zhixing.view.forum2.PostListFragment;
import com.veltadex.zhixing.view.forum2.PostListFragment2;
import com.veltadex.zhixing.view.forum2.ProfileEditFragment;
import com.veltadex.zhixing.view.forum2.SearchFragment;
import com.veltadex.zhixing.view.forum2.ShakeFragment;
import com.veltadex.zhixing.view.forum2.SignInNotifyFragment;
import com.veltadex.zhixing.view.forum2.TabsFragment;
import com.veltadex.zhixing.view.forum2.TagFragment;
import com.veltadex.zhixing.view.forum2.UserProfileFragment;
import com.veltadex.zhixing.view.forum2.UserProfileFragment2;
import com.veltadex.zhixing.view.forum2.WebStoreFragment;
import com.veltadex.zhixing.view.home.ExerciseCardFragment;
import com.veltadex.zhixing.view.homepage.ExerciseTabsFragment;
import com.veltadex.zhixing.view.homepage.ForumPostFeedFragment;
import com.veltadex.zhixing.view.homepage.HomeFeedFragment;
import com.veltadex.zhixing.view.achievement.AchievementFragment;
import com.veltadex.zhixing.view.mine.MineFragment;
import com.veltadex.zhixing.view.notice.NoticeFragment;
import com.veltadex.zhixing.view.notice.NoticeHistoryFragment;
import com.veltadex.zhixing.view.notice.NoticeTabFragment;

public final class FragmentTitles {

	/**
	 * To add a screen, add a branch before the final else, and put a subclass above its parent, or
	 * it will take the parent's label.
	 */
	public static String getTitle(Fragment fragment) {

		String ret = null;

		if (fragment instanceof ExerciseCardFragment) {
			ret = "性健康提升";
		}
		else if (fragment instanceof SexWillingFragment) {
			ret = "性生活管理";
		}
		else if (fragment instanceof TabsFragment) {
			ret = "两性社区";
		}
		else if (fragment instanceof MineFragment) {
			ret = "我的知性";
		}
		else if (fragment instanceof CalendarFragment) {
			ret = "情爱日历";
		}
		else if (fragment instanceof StatisticsFragment) {
			ret = "健康统计";
		}
		else if (fragment instanceof RecordFormFragment) {
			ret = "记录";
		}
		else if (fragment instanceof SecurityFragment) {
			ret = "设置";
		}
		else if (fragment instanceof ReminderFragment) {
			ret = "提醒";
		}
		else if (fragment instanceof FeedbackFragment) {
			ret = "反馈";
		}
		else if (fragment instanceof ServerChooserFragment) {
			ret = "关于";
		}
		else if (fragment instanceof UserProfileFragment2) {
			ret = "个人主页";
		}
		else if (fragment instanceof NoticeTabFragment) {
			ret = "通知";
		}
		else if (fragment instanceof WebLoginFragment) {
			ret = "合作网站登录";
		}
		else if (fragment instanceof PostListFragment2) {
			ret = "知性讨论区";
		}
		else if (fragment instanceof TagFragment) {
			ret = "健康专区";
		}
		else if (fragment instanceof AchievementFragment) {
			ret = "我的成就";
		}
		else if (fragment instanceof ShakeFragment) {
			ret = "摇一摇";
		}
		else if (fragment instanceof BoardFragment) {
			ret = "板块";
		}
		else if (fragment instanceof ForumDataFragment) {
			ret = "精华帖";
		}
		else if (fragment instanceof BoardFragment2) {
			ret = "板块帖子";
		}
		else if (fragment instanceof PostListFragment) {
			ret = "专题帖子";
		}
		else if (fragment instanceof RankFragment) {
			ret = "性健康指数";
		}
		else if (fragment instanceof ProfileEditFragment) {
			ret = "编辑个人资料";
		}
		else if (fragment instanceof PostEditorFragment) {
			ret = "发新帖";
		}
		else if (fragment instanceof PostDetailFragment) {
			ret = "帖子页";
		}
		else if (fragment instanceof UserProfileFragment) {
			ret = "等级说明";
		}
		else if (fragment instanceof SearchFragment) {
			ret = "搜索";
		}
		else if (fragment instanceof FavorFragment) {
			ret = "我的收藏";
		}
		else if (fragment instanceof LockSettingsFragment) {
			ret = "安全设置";
		}
		else if (fragment instanceof PasswordFragment) {
			ret = "密码锁";
		}
		else if (fragment instanceof QuestionnaireFragment) {
			ret = "个性化评估";
		}
		else if (fragment instanceof LoginFragment) {
			ret = "登录";
		}
		else if (fragment instanceof RegisterFragment) {
			ret = "注册";
		}
		else if (fragment instanceof ResetPasswordFragment) {
			ret = "找回密码";
		}
		else if (fragment instanceof CommunityListFragment) {
			ret = "发现群落";
		}
		else if (fragment instanceof CommunityPostFragment2) {
			ret = "群落主页";
		}
		else if (fragment instanceof PhotoPostFragment) {
			ret = "文字编辑";
		}
		else if (fragment instanceof TextPostFragment) {
			ret = "文字编辑";
		}
		else if (fragment instanceof CreateVoteFragment) {
			ret = "投票";
		}
		else if (fragment instanceof UserSelectFragment) {
			ret = "人物选择";
		}
		else if (fragment instanceof GenderAgeFragment) {
			ret = "性别选择";
		}
		else if (fragment instanceof ExerciseTabsFragment) {
			ret = "健康提升";
		}
		else if (fragment instanceof CommunityIntroFragment) {
			ret = "群落信息";
		}
		else if (fragment instanceof CommunityPostFragment) {
			ret = "群落帖子详情（图文）";
		}
		else if (fragment instanceof CommunityVoteFragment) {
			ret = "群落投票详情";
		}
		else if (fragment instanceof FeedFragment) {
			ret = "群落主页（投票）";
		}
		else if (fragment instanceof PrivateMessageFragment) {
			ret = "私信会话";
		}
		else if (fragment instanceof PrivateMessagesTabFragment) {
			ret = "私信";
		}
		else if (fragment instanceof CommunityMessagesFragment) {
			ret = "群落私信";
		}
		else if (fragment instanceof ForumMessagesFragment) {
			ret = "社区私信";
		}
		else if (fragment instanceof LoginMenuFragment) {
			ret = "帐号引导";
		}
		else if (fragment instanceof GuideFragment) {
			ret = "引导页";
		}
		else if (fragment instanceof SplashFragment) {
			ret = "闪屏";
		}
		else if (fragment instanceof WebStoreFragment) {
			ret = "金币商城";
		}
		else if (fragment instanceof SignInNotifyFragment) {
			ret = "签到提醒";
		}
		else {
			ret = fragment.getClass().getSimpleName();
		}

		return ret;
	}
	
	/**
	 * Only seven types get an action-bar-specific label, so the two methods agree for every other
	 * fragment.
	 */
	public static String getActionBarTitle(Fragment fragment) {

		String ret = null;

		// TextPostFragment and PhotoPostFragment come first so that their separate action bar
		// labels replace the 文字编辑 that getTitle gives both.
		if (fragment instanceof TextPostFragment) {
			ret = "群落发文字";
		}
		else if (fragment instanceof PhotoPostFragment) {
			ret = "群落发图片";
		}
		else if (fragment instanceof HomeFeedFragment) {
			ret = "锻炼提升";
		}
		else if (fragment instanceof ForumPostFeedFragment) {
			ret = "社区精选";
		}
		else if (fragment instanceof NoticeHistoryFragment) {
			ret = "社区通知";
		}
		else if (fragment instanceof NoticeFragment) {
			ret = "群落通知";
		}
		else if (fragment instanceof CreateVoteFragment) {
			ret = "创建投票";
		}
		else {
			ret = getTitle(fragment);
		}

		return ret;
	}

}
