/*
 * Sets the method name to "AddFriend" and carries one friendId string, which is null until
 * setFriendId stores a value.
 */
package cn.melsavan.icfw.domain.request;

public class AddFriendRequest extends BaseRequest{

	private static final long serialVersionUID = 1L;
	private String friendId;
	
	public AddFriendRequest()
	{
		setMethodName("AddFriend");
	}

	public String getFriendId() {
		return friendId;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}
	
	
}
