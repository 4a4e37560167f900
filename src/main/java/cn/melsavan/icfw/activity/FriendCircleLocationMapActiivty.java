package cn.melsavan.icfw.activity;

/**
 * The place of a friend-circle post on the map; it takes the same extras as LocationActiivty.
 */
public class FriendCircleLocationMapActiivty extends LocationActiivty {
}
