/*
 * Sets the method name to "DeleteFriend" and carries one friendId string; only the method name
 * differs from DeleteFriendEntityRequest.
 */
package cn.melsavan.icfw.domain.request;

public class DeleteFriendRequest extends BaseRequest
{

	private static final long serialVersionUID = 1L;
	
	private String friendId;
	
	public DeleteFriendRequest()
	{
		setMethodName("DeleteFriend");
	}

	public String getFriendId()
	{
		return friendId;
	}

	public void setFriendId(String friendId)
	{
		this.friendId = friendId;
	}
	
	
	
	
}
