/*
 * Binds a post's first-level comments into a RecyclerView list. Each row is drawn either as a full
 * comment or as a supporter row (avatar and nickname only), depending on its item type. The type
 * is not read from the data: setNewData and addData stamp every incoming item with the adapter's
 * current DataType, so setDataType must be called before data is loaded for the mode to apply. A
 * comment row shows the author, date, rich content and support state, plus up to three reply
 * previews. Tapping support posts a toggle request, and a "100" result writes the new state into
 * the item and its views. Reply previews and the "more" link open ReplyListActivity with the
 * comment and mPostData.
 */
package icfw.melsavan.cn.communitylib.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import icfw.melsavan.cn.communitylib.Constant;
import icfw.melsavan.cn.communitylib.R;
import icfw.melsavan.cn.communitylib.activity.ReplyListActivity;
import icfw.melsavan.cn.communitylib.domain.request.CreateSpaceCommentSupportRequest;
import icfw.melsavan.cn.communitylib.domain.response.CreateSpaceCommentSupportResponse;
import icfw.melsavan.cn.communitylib.entity.MemberData;
import icfw.melsavan.cn.communitylib.entity.PostData;
import icfw.melsavan.cn.communitylib.entity.SpaceCommentData;
import icfw.melsavan.cn.communitylib.widght.CustomClickMovementMethod;
import icfw.melsavan.cn.communitylib.widght.RichConvertUtils;

import java.util.Collection;
import java.util.List;

import utils.LMImageLoader;

//一级评论的adapter
public class PostDetailAdapter extends BaseMultiItemQuickAdapter<SpaceCommentData, BaseViewHolder> {

	//		itemType
	public final static int SpaceSupport = 1;
	/**
	 * Item type keys: addItemType in the constructor maps 0 to space_comment_item and SpaceSupport
	 * (1) to space_support_item.
	 */
	public final static int SpaceComment = 0;
	/**
	 * Stamped onto items only when they pass through setNewData or addData, so items already in
	 * the list keep the type they were given then.
	 */
	private int DataType = 0;//默认类型为评论
	//头像加载配置
	private RequestOptions options;
	/**
	 * Sent to ReplyListActivity under "post", together with the tapped comment, whenever a row's
	 * replies are opened.
	 */
	PostData mPostData;
	//@标签
	private Constant.OnAtClickListener onAtClickListener;
	//回复一级评论的点击事件
	private Constant.OnReplyClickListener onReplyClickListener;

	/**
	 * The listener current at bind time is handed to RichConvertUtils, so it should be set before
	 * rows are bound.
	 */
	public void setOnAtClickListener(Constant.OnAtClickListener onAtClickListener) {
		this.onAtClickListener = onAtClickListener;
	}

	/**
	 * Passed into every rich-text conversion of comment and reply content, which also happens at
	 * bind time.
	 */
	public void setOnReplyClickListener(Constant.OnReplyClickListener onReplyClickListener) {
		this.onReplyClickListener = onReplyClickListener;
	}

	/**
	 * The list starts empty (super(null)). Avatars are circle-cropped and use default_user for
	 * error, placeholder and fallback, so a null URL shows the default image.
	 */
	public PostDetailAdapter(PostData postData) {
		super(null);
		mPostData = postData;
		options = new RequestOptions().error(R.drawable.default_user)
				.placeholder(R.drawable.default_user)
				.fallback(R.drawable.default_user)
				.circleCrop();
		addItemType(SpaceComment, R.layout.space_comment_item);
		addItemType(SpaceSupport, R.layout.space_support_item);
	}

	public int getDataType() {
		return DataType;
	}

	/**
	 * Changing the type does not retag items already loaded; only data passed in afterwards gets
	 * the new value.
	 */
	public void setDataType(int dataType) {
		DataType = dataType;
	}

	@Override
	public void setNewData(@Nullable List<SpaceCommentData> data) {
		// A null or empty list skips the tagging loop but is still passed to the base class.
		if (null != data && data.size() > 0) {
			for (SpaceCommentData spaceCommentData : data) {
				spaceCommentData.setItemType(DataType);
			}
		}
		super.setNewData(data);
	}

	@Override
	public void addData(@NonNull Collection<? extends SpaceCommentData> newData) {
		// Same tagging as setNewData, but for appended pages, so a later page matches the current
		// mode.
		if (null != newData && newData.size() > 0) {
			for (SpaceCommentData spaceCommentData : newData) {
				spaceCommentData.setItemType(DataType);
			}
		}
		super.addData(newData);
	}

	@Override
	protected void convert(BaseViewHolder helper, SpaceCommentData item) {
		// Any item type other than the two registered keys binds nothing.
		switch (item.getItemType()) {
			case SpaceComment:
				View authorImg = helper.getView(R.id.authorImg);
				TextView authorName = helper.getView(R.id.authorName);
				TextView date = helper.getView(R.id.date);
				TextView supportText = helper.getView(R.id.supportText);
				TextView contentText = helper.getView(R.id.contentText);
				LinearLayout commentLayout = helper.getView(R.id.commentLayout);
				TextView comment_one = helper.getView(R.id.comment_one);
				TextView comment_two = helper.getView(R.id.comment_two);
				TextView comment_three = helper.getView(R.id.comment_three);
				TextView comment_more = helper.getView(R.id.comment_more);
				ImageView supportImage = helper.getView(R.id.supportImage);
				// A recycled holder may still hold a previous author's listener. The else branch
				// clears the name, loads a null URL so the fallback avatar shows, and removes the
				// listener. With a member, tapping the avatar sends the implicit action
				// "startmyinfo" carrying the member id.
				if (null != item.getMember()) {
					authorName.setText(item.getMember().getNickname());
					LMImageLoader.loadImage(mContext, Constant.DOWNLOAD_URL + item.getMember().getHead(), options, (ImageView) authorImg);
					authorImg.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent("startmyinfo");
							intent.putExtra("id", item.getMember().getId());
							mContext.startActivity(intent);
						}
					});
				} else {
					authorName.setText("");
					LMImageLoader.loadImage(mContext, (String) null, options, (ImageView) authorImg);
					authorImg.setOnClickListener(null);
				}
				Constant.convertDate(date, item.getCommentDatetime());
				convertReplyRichText(false, contentText, item.getContent(), item);
				// Only the string "1" counts as supported; null, empty or any other value draws
				// the unsupported icon and colour.
				if (!TextUtils.isEmpty(item.getIsSupport()) && item.getIsSupport().equals("1")) {
					supportText.setTextColor(mContext.getResources().getColor(R.color.body));
					supportImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.vector_drawable_supported));
				} else {
					supportText.setTextColor(mContext.getResources().getColor(R.color.text_color_3));
					supportImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.vector_drawable_support));
				}
				supportText.setText(item.getSupportCount());
				// One listener is shared by the count text and the icon, so tapping either sends
				// the same toggle request.
				View.OnClickListener onSupportClickListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CreateSpaceCommentSupport(item, supportImage, supportText);
					}
				};
				supportText.setOnClickListener(onSupportClickListener);
				supportImage.setOnClickListener(onSupportClickListener);
				//二级评论处理
				if (null != item.getComments()) {
					if (!TextUtils.isEmpty(item.getCommentCount())) {
						String commentCount = item.getCommentCount();
						try {
							// The "more" link appears only for a count above 3. For example, "5"
							// shows it with allComentCountStr filled with "5", while "3" hides it.
							// A non-numeric value such as "abc" throws inside parseInt and is
							// caught, which hides it.
							if (Integer.parseInt(commentCount) > 3) {
								comment_more.setVisibility(View.VISIBLE);
								comment_more.setText(mContext.getString(R.string.allComentCountStr, item.getCommentCount()));
								comment_more.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(mContext, ReplyListActivity.class);
										intent.putExtra("spaceComment", item);
										intent.putExtra("post", mPostData);
										mContext.startActivity(intent);
									}
								});
							} else {
								comment_more.setVisibility(View.GONE);
							}
						} catch (Exception e) {
							comment_more.setVisibility(View.GONE);
							e.printStackTrace();
						}
					} else
						comment_more.setVisibility(View.GONE);
					// The preview slots are filled from the embedded replies, not from
					// commentCount; an empty list hides the block even if the count is positive.
					List<SpaceCommentData> dataList = item.getComments();
					if (dataList.size() != 0) {
						commentLayout.setVisibility(View.VISIBLE);
						// Tapping anywhere on the preview block opens the same reply list as the
						// "more" link.
						commentLayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(mContext, ReplyListActivity.class);
								intent.putExtra("spaceComment", item);
								intent.putExtra("post", mPostData);
								mContext.startActivity(intent);
							}
						});
						// The first slot is always used once the list is non-empty. It can still
						// be hidden again by convertReplyRichText if that reply's content is
						// empty.
						comment_one.setVisibility(View.VISIBLE);
						SpaceCommentData firstReply = dataList.get(0);
						convertReplyRichText(true, comment_one, firstReply.getContent(), firstReply);
						// Sizes 1 to 3 set the visibility of slots two and three; any other size
						// leaves them as the recycled view had them.
						switch (dataList.size()) {
							case 1:
								comment_two.setVisibility(View.GONE);
								comment_three.setVisibility(View.GONE);
								break;
							case 2:
								comment_two.setVisibility(View.VISIBLE);
								comment_three.setVisibility(View.GONE);
								convertReplyRichText(true, comment_two, dataList.get(1).getContent(), dataList.get(1));
								break;
							case 3:
								comment_two.setVisibility(View.VISIBLE);
								comment_three.setVisibility(View.VISIBLE);
								convertReplyRichText(true, comment_two, dataList.get(1).getContent(), dataList.get(1));
								convertReplyRichText(true, comment_three, dataList.get(2).getContent(), dataList.get(2));
								break;
							default:
								break;
						}
					} else
						commentLayout.setVisibility(View.GONE);
				} else
					commentLayout.setVisibility(View.GONE);
				break;
			// A supporter row with no member shows a fixed literal name and the default avatar,
			// and removes any recycled click listener.
			case SpaceSupport:
				if (null != item.getMember()) {
					MemberData memberData = item.getMember();
					TextView authorNameView = helper.getView(R.id.authorName);
					authorNameView.setText(memberData.getNickname());
					LMImageLoader.loadImage(mContext, Constant.DOWNLOAD_URL + memberData.getHead(), options, (ImageView) helper.getView(R.id.authorImg));
					helper.getView(R.id.authorImg).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent("startmyinfo");
							intent.putExtra("id", item.getMember().getId());
							mContext.startActivity(intent);
						}
					});
				} else {
					TextView authorNameView = helper.getView(R.id.authorName);
					authorNameView.setText("\u8fd9\u662f\u4e2a\u5e7d\u7075~");
					LMImageLoader.loadImage(mContext, (String) null, options, (ImageView) helper.getView(R.id.authorImg));
					helper.getView(R.id.authorImg).setOnClickListener(null);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 回复评论人文字转换
	 *
	 * @param textView
	 * @param targetString
	 */
	private void convertReplyRichText(boolean isReply, TextView textView, String targetString, SpaceCommentData spaceCommentData) {
		// Empty or null content hides the view. Otherwise the content is turned into spans using
		// the reply flag, the item's mentioned users (getCalls), both listeners and the view's
		// current text size in pixels.
		if (TextUtils.isEmpty(targetString)) {
			textView.setVisibility(View.GONE);
		} else {
			textView.setVisibility(View.VISIBLE);
			int textSize = (int) textView.getTextSize();
			textView.setText(RichConvertUtils.RichReplyConvert(mContext, isReply, targetString, spaceCommentData, onReplyClickListener, spaceCommentData.getCalls(), onAtClickListener, textSize));
			//以下代码为使TextView的文字部分可以点击
			textView.setMovementMethod(CustomClickMovementMethod.getInstance());
			// setMovementMethod makes a TextView focusable and clickable; these calls turn that
			// back off, so the text does not take over the row's own tap handling beyond its
			// spans.
			textView.setFocusable(false);
			textView.setClickable(false);
			textView.setLongClickable(false);
		}
	}
	
	/**
	 * 评论点赞/取消赞
	 *
	 * @param spaceCommentData
	 */
	private void CreateSpaceCommentSupport(final SpaceCommentData spaceCommentData, final ImageView imageView, final TextView supportText) {
		// The request carries the comment id plus the global user and shop ids from Constant, and
		// is posted with a timeout argument of 10000.
		CreateSpaceCommentSupportRequest createSpaceCommentSupportRequest = new CreateSpaceCommentSupportRequest();
		createSpaceCommentSupportRequest.setSpaceCommentId(spaceCommentData.getId());
		createSpaceCommentSupportRequest.setUserId(Constant.USER_ID);
		createSpaceCommentSupportRequest.setShopId(Constant.SHOP_ID);
		LmkjHttpUtil.post(createSpaceCommentSupportRequest, 10000,
				new LmkjHttpCallBack() {

					@Override
					public void onPreStart() {
						super.onPreStart();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						CreateSpaceCommentSupportResponse createSpaceCommentSupportResponse = null;
						// A parse failure leaves the response null, so neither the item nor the
						// views change and no message is shown.
						try {
							createSpaceCommentSupportResponse = Constant.getGson().fromJson(content, CreateSpaceCommentSupportResponse.class);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (null != createSpaceCommentSupportResponse && null != createSpaceCommentSupportResponse.getResultCode()) {
							// On "100" the server's support flag and count are written into the
							// item first, so a later rebind shows the same state, and then the
							// visible views are updated directly.
							if ("100".equals(createSpaceCommentSupportResponse.getResultCode())) {
								spaceCommentData.setIsSupport(createSpaceCommentSupportResponse.getIsSupport());
								spaceCommentData.setSupportCount(createSpaceCommentSupportResponse.getSupportCount());
								if (!TextUtils.isEmpty(createSpaceCommentSupportResponse.getIsSupport()) && createSpaceCommentSupportResponse.getIsSupport().equals("1")) {
									imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.vector_drawable_supported));
									supportText.setTextColor(mContext.getResources().getColor(R.color.body));
									supportText.setText(createSpaceCommentSupportResponse.getSupportCount());
								} else {
									imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.vector_drawable_support));
									supportText.setTextColor(mContext.getResources().getColor(R.color.text_color_3));
									supportText.setText(createSpaceCommentSupportResponse.getSupportCount());
								}
							} else {
								// Any other result code only shows the server's error message; the
								// item and its views keep their previous state.
								Toast.makeText(mContext, createSpaceCommentSupportResponse.getErrorMessage(), Toast.LENGTH_LONG).show();
							}
						}
					}

					// A network failure only reaches the base callback, so the user sees no
					// change.
					@Override
					public void onFailure(int errorNo, String strMsg) {
						super.onFailure(errorNo, strMsg);
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
	}
}
