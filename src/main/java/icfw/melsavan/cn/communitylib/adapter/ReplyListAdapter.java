/*
 * Binds the second-level replies of one comment, each row showing the author, date, rich content
 * and a support toggle. Content is always converted as a reply (isReply true), using the @ and
 * reply listeners current at bind time. A support tap first passes checkRole, which sends visitors
 * to a login action instead. It then posts the same toggle request as the post detail list, and on
 * result "100" redraws the icon, colour and count from the response.
 */
package icfw.melsavan.cn.communitylib.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import icfw.melsavan.cn.communitylib.Constant;
import icfw.melsavan.cn.communitylib.R;
import icfw.melsavan.cn.communitylib.domain.request.CreateSpaceCommentSupportRequest;
import icfw.melsavan.cn.communitylib.domain.response.CreateSpaceCommentSupportResponse;
import icfw.melsavan.cn.communitylib.entity.SpaceCommentData;
import icfw.melsavan.cn.communitylib.widght.CustomClickMovementMethod;
import icfw.melsavan.cn.communitylib.widght.RichConvertUtils;

import utils.LMImageLoader;
import utils.LogUtils;

//回复adapter
public class ReplyListAdapter extends BaseQuickAdapter<SpaceCommentData, BaseViewHolder> {

	//头像加载配置
	RequestOptions options;

	//@等标签
	private Constant.OnAtClickListener onAtClickListener;
	//一级评论回复的点击事件
	private Constant.OnReplyClickListener onReplyClickListener;

	/**
	 * Used only when content is converted at bind time, so it should be set before rows are bound.
	 */
	public void setOnAtClickListener(Constant.OnAtClickListener onAtClickListener) {
		this.onAtClickListener = onAtClickListener;
	}

	/**
	 * Stored for the span conversion of every reply row.
	 */
	public void setOnReplyClickListener(Constant.OnReplyClickListener onReplyClickListener) {
		LogUtils.e(TAG, "setOnReplyClickListener");
		this.onReplyClickListener = onReplyClickListener;
	}

	/**
	 * A single row layout, with circle-cropped avatars that fall back to default_user for missing
	 * or failed images.
	 */
	public ReplyListAdapter() {
		super(R.layout.space_reply_item);
		options = new RequestOptions().error(R.drawable.default_user)
				.placeholder(R.drawable.default_user)
				.fallback(R.drawable.default_user)
				.circleCrop();
	}

	@Override
	protected void convert(BaseViewHolder helper, SpaceCommentData item) {
		View authorImg = helper.getView(R.id.authorImg);
		TextView authorName = helper.getView(R.id.authorName);
		TextView date = helper.getView(R.id.date);
		TextView supportText = helper.getView(R.id.supportText);
		TextView contentText = helper.getView(R.id.contentText);
		ImageView supportImage = helper.getView(R.id.supportImage);
		// The else branch resets the name, the avatar (to the fallback) and the click listener,
		// because a recycled row may still show a previous author. With a member, tapping the
		// avatar fires the implicit action "startmyinfo" carrying the member id.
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
		convertReplyRichText(contentText, item.getContent(), item);
		// Only "1" shows the supported icon and colour; null, empty or other values show
		// unsupported.
		if (!TextUtils.isEmpty(item.getIsSupport()) && item.getIsSupport().equals("1")) {
			supportText.setTextColor(mContext.getResources().getColor(R.color.body));
			supportImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.vector_drawable_supported));
		} else {
			supportText.setTextColor(mContext.getResources().getColor(R.color.text_color_3));
			supportImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.vector_drawable_support));
		}
		supportText.setText(item.getSupportCount());
		// Shared by the count and the icon. For a visitor the tap only opens login and sends no
		// request.
		View.OnClickListener onSupportClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkRole())
					CreateSpaceCommentSupport(item, supportImage, supportText);
			}
		};
		supportText.setOnClickListener(onSupportClickListener);
		supportImage.setOnClickListener(onSupportClickListener);

	}

	/**
	 * 回复评论人文字转换
	 *
	 * @param textView
	 * @param targetString
	 */
	private void convertReplyRichText(TextView textView, String targetString, SpaceCommentData spaceCommentData) {
		// Empty or null content hides the view. Otherwise the content is converted with isReply
		// true, the item's mentioned users and the view's pixel text size.
		if (TextUtils.isEmpty(targetString)) {
			textView.setVisibility(View.GONE);
		} else {
			textView.setVisibility(View.VISIBLE);
			int textSize = (int) textView.getTextSize();
			textView.setText(RichConvertUtils.RichReplyConvert(mContext, true, targetString, spaceCommentData, onReplyClickListener, spaceCommentData.getCalls(), onAtClickListener, textSize));
			//以下代码为使TextView的文字部分可以点击
			textView.setMovementMethod(CustomClickMovementMethod.getInstance());
			// Undoes the focusable and clickable state that setMovementMethod turns on, leaving
			// clicks to the spans and the movement method.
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
		// Built from the reply's id and the global user and shop ids, then posted with a timeout
		// argument of 10000.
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
						try {
							// A body that fails to parse is logged and leaves the response null,
							// so the guard below skips any update.
							createSpaceCommentSupportResponse = Constant.getGson().fromJson(content, CreateSpaceCommentSupportResponse.class);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (null != createSpaceCommentSupportResponse && null != createSpaceCommentSupportResponse.getResultCode()) {
							// Views take the support flag and count straight from the response,
							// "1" meaning supported.
							if ("100".equals(createSpaceCommentSupportResponse.getResultCode())) {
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
								// A result code other than "100" only shows the server's error
								// message.
								Toast.makeText(mContext, createSpaceCommentSupportResponse.getErrorMessage(), Toast.LENGTH_LONG).show();
							}
						}
					}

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

	/**
	 * Visitors get false and a started intent with action "login"; everyone else gets true.
	 */
	private boolean checkRole() {
		boolean canSupport = true;
		if (Constant.isVistor) {
			canSupport = false;
			Intent it_login = new Intent();
			it_login.setAction("login");
			mContext.startActivity(it_login);
		} else
			canSupport = true;
		return canSupport;
	}
}
