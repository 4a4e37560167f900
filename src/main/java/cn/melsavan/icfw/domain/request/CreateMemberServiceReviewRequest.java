/*
 * Sets the method name to "CreateMemberServiceReview" and carries one MemberServiceReviewData
 * object; review starts null and getReview returns whatever reference setReview last stored.
 */
package cn.melsavan.icfw.domain.request;

import cn.melsavan.icfw.domain.MemberServiceReviewData;

public class CreateMemberServiceReviewRequest extends BaseRequest{

	private static final long serialVersionUID = 1L;
	
	private MemberServiceReviewData review;
	
	public CreateMemberServiceReviewRequest()
	{
		setMethodName("CreateMemberServiceReview");
	}

	public MemberServiceReviewData getReview() {
		return review;
	}

	public void setReview(MemberServiceReviewData review) {
		this.review = review;
	}
	
	
	
}
