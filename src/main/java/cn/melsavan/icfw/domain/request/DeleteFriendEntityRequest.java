/*
 * Sets the method name to "DeleteFriendEntity"; otherwise it matches DeleteFriendRequest, carrying
 * one friendId string that is null until set.
 */
package cn.melsavan.icfw.domain.request;

public class DeleteFriendEntityRequest extends BaseRequest
{

	private static final long serialVersionUID = 1L;
	
	private String friendId;
	
	public DeleteFriendEntityRequest()
	{
		setMethodName("DeleteFriendEntity");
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
