package com.veltadex.zhixing.core.achievement;

/**
 * Built when this class is first used; the field is public and not final.
 */
final class UserAuthorHolder {
	public static UserManager instance = new UserManager((byte) 0);
}
