/*
 * Binds a mixed list of posts to layouts chosen by item view type: 0–3 for plain posts, 100–103
 * for topic posts and 201 for reposts. In the first two families the last digit selects no image,
 * one image, three images or a video. convert first fills the shared author header and date, then
 * the text blocks for the type's family, then the media for the exact type. Body text goes through
 * RichConvertUtils.RichHtmlConvert, which routes mention, topic and full-text taps to listeners
 * the caller sets. Repost previews instead use built-in listeners that start activities directly.
 * Dates are shortened by comparing them with today's date and year, both captured once in the
 * constructor.
 */
package icfw.melsavan.cn.communitylib.adapter;

import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import icfw.melsavan.cn.communitylib.Constant;
import icfw.melsavan.cn.communitylib.R;
import icfw.melsavan.cn.communitylib.activity.FleetInfoActivity;
import icfw.melsavan.cn.communitylib.activity.ForwardActivity;
import icfw.melsavan.cn.communitylib.activity.PostDetailActivity;
import icfw.melsavan.cn.communitylib.activity.TopicDetailActivity;
import icfw.melsavan.cn.communitylib.entity.AuthorData;
import icfw.melsavan.cn.communitylib.entity.PostData;
import icfw.melsavan.cn.communitylib.entity.TopicData;
import icfw.melsavan.cn.communitylib.widght.CustomClickMovementMethod;
import icfw.melsavan.cn.communitylib.widght.FullTextClickableSpan;
import icfw.melsavan.cn.communitylib.widght.FullTextView;
import icfw.melsavan.cn.communitylib.widght.MImageGetter;
import icfw.melsavan.cn.communitylib.widght.MyJzvdStd;
import icfw.melsavan.cn.communitylib.widght.RichConvertUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import utils.LMImageLoader;

public class TopicDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private int screenWidthPX;
    RequestOptions options;
    RequestOptions optionsBig;
    SimpleDateFormat simpleDateFormat;
    /**
     * tody holds the first ten characters of the constructor-time timestamp (yyyy-MM-dd) and
     * thisYear its first four; convertDate matches publish-date prefixes against them.
     */
    String tody;
    String thisYear;
    /**
     * All three stay null until their setters run. The mention and topic listeners are handed into
     * each full-text conversion. A null full-text listener means no full-text span is attached.
     */
    private Constant.OnAtClickListener onAtClickListener;
    private Constant.OnFullTextClickListener onFullTextClickListener;
    private Constant.OnTopicClickListener onTopicClickListener;
    /**
     * Prefix for author avatars and post media in convert; the repost thumbnail uses
     * Constant.DOWNLOAD_URL instead.
     */
    private String downUrl;

    public void setOnTopicClickListener(Constant.OnTopicClickListener onTopicClickListener) {
        this.onTopicClickListener = onTopicClickListener;
    }

    public void setOnFullTextClickListener(Constant.OnFullTextClickListener onFullTextClickListener) {
        this.onFullTextClickListener = onFullTextClickListener;
    }

    public void setOnAtClickListener(Constant.OnAtClickListener onAtClickListener) {
        this.onAtClickListener = onAtClickListener;
    }

    /**
     * Set the listeners before rows bind: spans keep the listener references they were built with
     * until the row is bound again.
     */
    public TopicDetailAdapter(String downUrl, List<MultiItemEntity> postDataList) {
        super(postDataList);
        // View types with no registered layout fall back to the topic single-image layout.
        setDefaultViewTypeLayout(R.layout.recycler_item_dynamic_topic_single_image);
        // 普通动态
        addItemType(0, R.layout.recycler_item_dynamic_normal_no_image);
        addItemType(1, R.layout.recycler_item_dynamic_normal_single_image);
        addItemType(2, R.layout.recycler_item_dynamic_normal_three_image);
        addItemType(3, R.layout.recycler_item_dynamic_normal_video);
        // 话题动态
        addItemType(100, R.layout.recycler_item_dynamic_topic_no_image);
        addItemType(101, R.layout.recycler_item_dynamic_topic_single_image);
        addItemType(102, R.layout.recycler_item_dynamic_topic_three_image);
        addItemType(103, R.layout.recycler_item_dynamic_topic_video);
        //转发动态
        addItemType(201, R.layout.recycler_item_dynamic_re_post);
        this.downUrl = downUrl;
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = simpleDateFormat.format(new Date());
        tody = time.substring(0, 10);
        thisYear = time.substring(0, 4);
        // options gives circular avatars; optionsBig below keeps the same placeholders without
        // cropping, for post images.
        options = new RequestOptions().error(R.drawable.default_user)
                .placeholder(R.drawable.default_user).fallback(R.drawable.default_user).circleCrop();
        optionsBig = new RequestOptions().error(R.drawable.default_user)
                .placeholder(R.drawable.default_user).fallback(R.drawable.default_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        if (helper.getItemViewType() == 104 && helper.getItemViewType() == 105 && helper.getItemViewType() == 106) {
        } else {
            // Every bound item is cast to PostData and its author is read unchecked, so items must
            // be PostData with a non-null author.
            final PostData postData = (PostData) item;
            // 加载头像

            ((TextView) helper.getView(R.id.authorName)).setText(postData.getAuthor().getName());
            convertDate((TextView) helper.getView(R.id.date), postData.getPublishDate());
            LMImageLoader.loadImage(mContext, downUrl + postData.getAuthor().getHead(), options, (ImageView) helper.getView(R.id.authorImg));
            helper.getView(R.id.authorImg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Author type "0" opens the fleet page as not owned by the viewer, and "1"
                    // fires the implicit "startmyinfo" action. A null or any other type makes the
                    // tap do nothing.
                    if (postData.getAuthor().getType() != null) {
                        if (postData.getAuthor().getType().equals("0")) {//车队
                            Intent intent = new Intent();
                            intent.setClass(mContext, FleetInfoActivity.class);
                            intent.putExtra("fleetId", postData.getAuthor().getId());
                            intent.putExtra("isMine", false);
                            mContext.startActivity(intent);
                        } else if (postData.getAuthor().getType().equals("1")) {//个人
                            Intent intent = new Intent("startmyinfo");
                            intent.putExtra("id", postData.getAuthor().getId());
                            mContext.startActivity(intent);
                        }
                    }
                }
            });
            // 普通动态加载内容
            if (helper.getItemViewType() < 100) {
                // 加载标题文字
                if (!TextUtils.isEmpty(postData.getTitle())) {
                    // The title row is shown only for a non-empty title, so recycled rows never
                    // keep an old title.
                    helper.getView(R.id.title).setVisibility(View.VISIBLE);
                    ((TextView) helper.getView(R.id.title)).setText(postData.getTitle());
                } else {
                    helper.getView(R.id.title).setVisibility(View.GONE);
                }
                convertHtmlRichFullText((TextView) helper.getView(R.id.content), postData.getContent(), postData);
                convertNormalValue((TextView) helper.getView(R.id.commentText), mContext.getString(R.string.commentCount, postData.getCommentCount()), "0");
                // Plain posts in this list never show the delete icon.
                helper.getView(R.id.icon_delete).setVisibility(View.GONE);
            } else {
                // A repost fills only its own text here; the preview of the reposted post is built
                // in the switch below.
                if (helper.getItemViewType() == 201) {
                    convertHtmlRichFullText((FullTextView) helper.getView(R.id.content), postData.getContent(), postData);
                } else {
                    // 话题
                    convertHtmlRichFullText((TextView) helper.getView(R.id.topic), postData.getTitle(), postData);
                    // 简介
                    convertHtmlRichFullText((TextView) helper.getView(R.id.introduction), postData.getContent(), postData);
                    // footer
                    convertNormalValue((TextView) helper.getView(R.id.commentText), postData.getCommentCount(), "0");
                    convertNormalValue((TextView) helper.getView(R.id.shareText), postData.getRepostCount(), "0");
                    convertNormalValue((TextView) helper.getView(R.id.supportText), postData.getSupportCount(), "0");
                    // Only an isSupport of exactly "1" shows the filled icon; null, empty or any
                    // other value shows the plain one.
                    if (!TextUtils.isEmpty(postData.getIsSupport()) && postData.getIsSupport().equals("1")) {
                        ((AppCompatImageView) helper.getView(R.id.icon_support)).setImageDrawable(mContext.getResources().getDrawable(R.drawable.vector_drawable_supported));
                    } else {
                        ((AppCompatImageView) helper.getView(R.id.icon_support)).setImageDrawable(mContext.getResources().getDrawable(R.drawable.vector_drawable_support));
                    }
                    // One listener serves both the share text and the share icon. checkRole sends
                    // visitors to login, and other users open ForwardActivity with this post.
                    View.OnClickListener shareListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (checkRole()) {
                                Intent intent = new Intent(mContext, ForwardActivity.class);
                                intent.putExtra("post", postData);
                                mContext.startActivity(intent);
                            }
                        }
                    };
                    helper.getView(R.id.shareText).setOnClickListener(shareListener);
                    helper.getView(R.id.icon_share).setOnClickListener(shareListener);
                }
            }

            // Media binding reads list entries without size checks, so each type's data must match
            // its layout.
            switch (helper.getItemViewType()) {
                // 无图普通动态
                case 0://无图
                    break;
                case 1://单图
                    // Single-image rows need at least one entry in getImages().
                    LMImageLoader.loadImage(mContext, downUrl + postData.getImages().get(0), optionsBig, (ImageView) helper.getView(R.id.singleImg));
                    break;
                case 2://三图
                    // Three-image rows read indexes 0 to 2, so getImages() must hold at least
                    // three entries. imageCount shows the full size: with five images, three are
                    // drawn and the count reads 5.
                    LMImageLoader.loadImage(mContext, downUrl + postData.getImages().get(0), optionsBig, (ImageView) helper.getView(R.id.imageA));
                    LMImageLoader.loadImage(mContext, downUrl + postData.getImages().get(1), optionsBig, (ImageView) helper.getView(R.id.imageB));
                    LMImageLoader.loadImage(mContext, downUrl + postData.getImages().get(2), optionsBig, (ImageView) helper.getView(R.id.imageC));
                    ((TextView) helper.getView(R.id.imageCount)).setText(mContext.getString(R.string.imageCount, String.valueOf(postData.getImages().size())));
                    break;
                case 3://视频
                    ((MyJzvdStd) helper.getView(R.id.videoplayer)).setUp(downUrl + postData.getVideos().get(0), "", 0);
                    // The thumbnail URL drops the last four characters of the video path and
                    // appends ".jpg", so "v/clip.mp4" becomes "v/clip.jpg". A path shorter than
                    // four characters throws StringIndexOutOfBoundsException.
                    LMImageLoader.loadImage(mContext, downUrl + postData.getVideos().get(0).substring(0, postData.getVideos().get(0).length() - 4) + ".jpg",
                            ((MyJzvdStd) helper.getView(R.id.videoplayer)).thumbImageView);
                    break;
                // 话题动态
                case 100://无图
                    break;
                case 101://单图
                    LMImageLoader.loadImage(mContext, downUrl + postData.getImages().get(0), optionsBig, (ImageView) helper.getView(R.id.singleImg));
                    break;
                case 102://三图
                    LMImageLoader.loadImage(mContext, downUrl + postData.getImages().get(0), optionsBig, (ImageView) helper.getView(R.id.imageA));
                    LMImageLoader.loadImage(mContext, downUrl + postData.getImages().get(1), optionsBig, (ImageView) helper.getView(R.id.imageB));
                    LMImageLoader.loadImage(mContext, downUrl + postData.getImages().get(2), optionsBig, (ImageView) helper.getView(R.id.imageC));
                    ((TextView) helper.getView(R.id.imageCount)).setText(mContext.getString(R.string.imageCount, String.valueOf(postData.getImages().size())));
                    break;
                case 103://视频
                    ((MyJzvdStd) helper.getView(R.id.videoplayer)).setUp(downUrl + postData.getVideos().get(0), "", 0);
                    LMImageLoader.loadImage(mContext, downUrl + postData.getVideos().get(0).substring(0, postData.getVideos().get(0).length() - 4) + ".jpg",
                            ((MyJzvdStd) helper.getView(R.id.videoplayer)).thumbImageView);
                    break;
                case 201://转发动态
                    // A repost whose original is null hides the whole preview block.
                    if (postData.getRepost() != null) {
                        helper.getView(R.id.dynamicLayout).setVisibility(View.VISIBLE);
                        final PostData rePost = postData.getRepost();
                        // 获取缩略图
                        ImageView singleImage = (ImageView) helper.getView(R.id.singleImage);
                        // The preview shows only the first image of the reposted post and hides
                        // the thumbnail when there is none.
                        if (rePost.getImages() != null && rePost.getImages().size() >= 1) {
                            singleImage.setVisibility(View.VISIBLE);
                            RequestOptions optionsBig = new RequestOptions().error(R.drawable.default_user)
                                    .placeholder(R.drawable.default_user).fallback(R.drawable.default_user);
                            LMImageLoader.loadImage(mContext, Constant.DOWNLOAD_URL + rePost.getImages().get(0), optionsBig, singleImage);
                        } else {
                            singleImage.setVisibility(View.GONE);
                        }
                        String targetString;
                        // getPostType() must be non-null here. A topic repost shows its title
                        // between # marks, so "Cars" becomes "#Cars#"; any other type shows its
                        // content.
                        if (rePost.getPostType().equals("topic")) {
                            targetString = "#" + rePost.getTitle() + "#";
                        } else {
                            targetString = rePost.getContent();
                        }
                        convertHtmlRichText((TextView) helper.getView(R.id.dynamicText), targetString, rePost.getTopics(), rePost.getCalls());

                        // Tapping the preview opens the reposted post itself, not the wrapping
                        // repost.
                        helper.getView(R.id.dynamicLayout).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, PostDetailActivity.class);
                                intent.putExtra("post", rePost);
                                mContext.startActivity(intent);
                            }
                        });

                    } else {
                        helper.getView(R.id.dynamicLayout).setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * Does nothing for a null view. A null or empty value shows defaultValue, which convert always
     * passes as "0" for counts.
     */
    private void convertNormalValue(TextView textView, String targetString, String defaultValue) {
        if (textView != null) {
            if (!TextUtils.isEmpty(targetString)) {
                textView.setText(targetString);
            } else {
                textView.setText(defaultValue);
            }
        }
    }


    /**
     * Expects the yyyy-MM-dd HH:mm:ss form. A time from today shows characters 11–16 (HH:mm), one
     * from this year shows 5–10 (MM-dd), and an older one shows 0–10 (yyyy-MM-dd). Too short a
     * string throws inside the try, and the raw string is shown instead. A null or empty value
     * leaves the view's text unchanged.
     */
    private void convertDate(TextView textView, String targetString) {
        if (!TextUtils.isEmpty(targetString)) {
            try {
                if (targetString.startsWith(tody)) {
                    textView.setText(targetString.substring(11, 16));
                } else if (targetString.startsWith(thisYear)) {
                    textView.setText(targetString.substring(5, 10));
                } else {
                    textView.setText(targetString.substring(0, 10));
                }
            } catch (Exception e) {
                textView.setText(targetString);
                e.printStackTrace();
            }
        }
    }

    // 可点击全文的文章
    private void convertHtmlRichFullText(TextView textView, String targetString, PostData postData) {
        // The view must be a FullTextView, because the result is cast to it. Empty text hides the
        // view. The text size in pixels is what goes in as the screenWidthPX argument.
        if (!TextUtils.isEmpty(targetString)) {
            textView.setVisibility(View.VISIBLE);
            int screenWidthPX = (int) textView.getTextSize();
            SpannableStringBuilder spannableStringBuilder = RichConvertUtils.RichHtmlConvert(mContext, targetString, new MImageGetter(textView, mContext), postData.getCalls(), postData.getTopics(),
                    onAtClickListener, onTopicClickListener, screenWidthPX);
            //针对含有全部文字的view 传入全部文字
            ((FullTextView) textView).setSpannableString(spannableStringBuilder);
            // The full-text span is attached only when a listener is set; without one the view
            // keeps just the converted text.
            if (onFullTextClickListener != null) {
                ((FullTextView) textView).setFullTextClickableSpan(new FullTextClickableSpan(postData, onFullTextClickListener));
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * targetString must be non-null, since replace runs before the emptiness check. The CSS rule
     * is stripped first, so text holding only that rule counts as empty and hides the view.
     */
    private void convertHtmlRichText(TextView textView, String targetString, List<TopicData> topics, List<AuthorData> calls) {
        String html = targetString.replace("img{max-width:100%!important}", "");
        if (!TextUtils.isEmpty(html)) {
            textView.setVisibility(View.VISIBLE);
            int screenWidthPX = (int) textView.getTextSize();
            SpannableStringBuilder spannableStringBuilder = RichConvertUtils.RichHtmlConvert(mContext, html, new MImageGetter(textView, mContext), calls, topics,
                    new Constant.OnAtClickListener() {
                        @Override
                        public void onAtClick(AuthorData authorData) {
                            // A mention with no resolved author is ignored.
                            if (authorData != null) {
                                Intent intent = new Intent("startmyinfo");
                                intent.putExtra("id", authorData.getId());
                                mContext.startActivity(intent);
                            }
                        }
                    }, new Constant.OnTopicClickListener() {
                        @Override
                        public void onTopicClick(TopicData topicData) {
                            // Topic taps in a repost preview always open TopicDetailActivity,
                            // whatever onTopicClickListener is set to.
                            Intent intent = new Intent(mContext, TopicDetailActivity.class);
                            intent.putExtra("topic", topicData);
                            mContext.startActivity(intent);
                        }
                    }, screenWidthPX);
            textView.setText(spannableStringBuilder);
            textView.setMovementMethod(CustomClickMovementMethod.getInstance());
            //只有设置不可点击，不可长点，不可选中，才能够完美解决链接点击了，然后长按选择文本的问题。
            textView.setFocusable(false);
            textView.setClickable(false);
            textView.setLongClickable(false);
        } else {
            textView.setVisibility(View.GONE);
        }

    }

    /**
     * Returns true for signed-in users. For visitors it fires the implicit "login" action and
     * returns false, so the caller skips its own action.
     */
    private boolean checkRole() {
        if (!Constant.isVistor) {
            return true;
        } else {
            Intent intent = new Intent();
            intent.setAction("login");
            mContext.startActivity(intent);
            return false;
        }
    }
}
