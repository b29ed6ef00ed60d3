package com.veltadex.zhixing.core.achievement;

/**
 * Set to UserManager's single instance when this class is first used; the field is public and
 * not final.
 */
final class UserAuthorHolder {
	public static UserManager instance = UserManager.getInstance();
}
