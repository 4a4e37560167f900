/*
 * Binds a mixed feed into a RecyclerView: posts, reposts, topic posts, fleet cards, fleet
 * activities and section titles, each shown with the layout its view type is registered to in the
 * constructor. convert() first splits on view type. Every type other than the fleet, title and
 * fleet-activity types is read as PostData. Those rows get the shared author header, then body
 * fields chosen by range (plain, repost or topic), then media chosen by exact type. Taps either
 * open activities or go to listeners supplied through setters, and delete and share first pass
 * through checkRole().
 */
package icfw.melsavan.cn.communitylib.adapter;

import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.Jzvd;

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
import icfw.melsavan.cn.communitylib.entity.FleetActivityData;
import icfw.melsavan.cn.communitylib.entity.FleetData;
import icfw.melsavan.cn.communitylib.entity.PostData;
import icfw.melsavan.cn.communitylib.entity.TitleData;
import icfw.melsavan.cn.communitylib.entity.TopicData;
import icfw.melsavan.cn.communitylib.widght.CustomClickMovementMethod;
import icfw.melsavan.cn.communitylib.widght.FullTextClickableSpan;
import icfw.melsavan.cn.communitylib.widght.FullTextView;
import icfw.melsavan.cn.communitylib.widght.MImageGetter;
import icfw.melsavan.cn.communitylib.widght.MyJzvdStd;
import icfw.melsavan.cn.communitylib.widght.MyUserActionStd;
import icfw.melsavan.cn.communitylib.widght.RichConvertUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import utils.LMImageLoader;

public class DynamicAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Type codes below 100 are plain posts, 100–103 are topic posts and 201 is a repost. convert()
     * tests "< 100" and "== TYPE_REPOSE" and sends everything else to the topic branch, so a new
     * code has to fit those ranges.
     */
    MyJzvdStd myJzvdStd;
    public final static int TYPE_ONE = 1;
    public final static int TYPE_TWO = 2;
    public final static int TYPE_THREE = 3;
    public final static int TYPE_NORMAL_NO_IMG = 0;

    public final static int TYPE_TOPIC_NO_IMG = 100;
    public final static int TYPE_TOPIC_ONE = 101;
    public final static int TYPE_TOPIC_TWO = 102;
    public final static int TYPE_TOPIC_THREE = 103;
    public final static int TYPE_JOIN_FLEET = 104;
    public final static int TYPE_FLEET_ACTIVITY = 106;
    public final static int TYPE_TITLE = 105;
    public final static int TYPE_REPOSE = 201;
    /**
     * Listeners are read during binding, so a listener changed later only reaches rows bound after
     * the change.
     */
    private int screenWidthPX;
    boolean isFromMyInfo = false;
    private Constant.OnAtClickListener onAtClickListener;
    private Constant.OnTopicClickListener onTopicClickListener;
    /**
     * When this is null, post bodies get no full-text span.
     */
    private Constant.OnFullTextClickListener onFullTextClickListener;
    /**
     * Prefix joined directly onto every relative avatar, image and video path, except repost
     * thumbnails, which use Constant.DOWNLOAD_URL.
     */
    private String downUrl;
    SimpleDateFormat simpleDateFormat;
    /**
     * Today's "yyyy-MM-dd" prefix and the "yyyy" year are taken from the clock once in the
     * constructor and never refreshed. convertDate therefore compares against the day the adapter
     * was built.
     */
    String tody;
    String thisYear;
    /**
     * options crops avatars to circles and optionsBig leaves content images uncropped. Both show
     * default_user while loading, on error and for a null source.
     */
    RequestOptions options,optionsBig;

    public void setOnItemCommonListener(OnItemCommonListener onItemCommonListener) {
        this.onItemCommonListener = onItemCommonListener;
    }

    /**
     * Fired by the delete icon with the layout position captured when the row was bound.
     */
    public interface OnItemCommonListener {
        void onItemRemove(View view, int position);
    }

    private OnItemCommonListener onItemCommonListener;

    /**
     * Types with no mapping fall back to the single-image post layout. isFromMyInfo hides delete
     * icons and disables author taps.
     */
    public DynamicAdapter(String downUrl,List<MultiItemEntity> data, boolean isFromMyInfo) {
        super(data);
        setDefaultViewTypeLayout(R.layout.recycler_item_dynamic_normal_single_image);
        addItemType(TYPE_NORMAL_NO_IMG, R.layout.recycler_item_dynamic_normal_no_image);
        addItemType(TYPE_ONE, R.layout.recycler_item_dynamic_normal_single_image);
        addItemType(TYPE_TWO, R.layout.recycler_item_dynamic_normal_three_image);
        addItemType(TYPE_THREE, R.layout.recycler_item_dynamic_normal_video);
        addItemType(TYPE_TOPIC_NO_IMG, R.layout.recycler_item_dynamic_topic_no_image);
        addItemType(TYPE_TOPIC_ONE, R.layout.recycler_item_dynamic_topic_single_image);
        addItemType(TYPE_TOPIC_TWO, R.layout.recycler_item_dynamic_topic_three_image);
        addItemType(TYPE_TOPIC_THREE, R.layout.recycler_item_dynamic_topic_video);
        addItemType(TYPE_JOIN_FLEET, R.layout.recycler_item_interested_fleet);
        addItemType(TYPE_FLEET_ACTIVITY, R.layout.recycler_item_activity);
        addItemType(TYPE_TITLE, R.layout.recycler_item_title);
        addItemType(TYPE_REPOSE, R.layout.recycler_item_dynamic_re_post);
        this.isFromMyInfo = isFromMyInfo;
        this.downUrl=downUrl;
        // The pattern fixes the substring offsets used here and in convertDate: chars 0–10 are the
        // date and chars 0–4 are the year. Published dates must share this layout to match.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = simpleDateFormat.format(new Date());
        tody = time.substring(0, 10);
        thisYear = time.substring(0, 4);
        options=new RequestOptions()
                .error(R.drawable.default_user)
                .placeholder(R.drawable.default_user)
                .fallback(R.drawable.default_user)
                .circleCrop();
        optionsBig=new RequestOptions()
                .error(R.drawable.default_user)
                .placeholder(R.drawable.default_user)
                .fallback(R.drawable.default_user);
    }

    public void setOnTopicClickListener(Constant.OnTopicClickListener onTopicClickListener) {
        this.onTopicClickListener = onTopicClickListener;
    }

    public void setOnAtClickListener(Constant.OnAtClickListener onAtClickListener) {
        this.onAtClickListener = onAtClickListener;
    }

    public void setOnFullTextClickListener(Constant.OnFullTextClickListener onFullTextClickListener) {
        this.onFullTextClickListener = onFullTextClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MultiItemEntity item) {
        // Read once at bind time. The delete callback reports this value even if items move before
        // the tap.
        final int position = helper.getLayoutPosition();
        // These three types hold non-post entities. Any other type is cast to PostData, so a new
        // non-post type must be added to this test.
        if (helper.getItemViewType() != TYPE_JOIN_FLEET && helper.getItemViewType() != TYPE_TITLE && helper.getItemViewType() != TYPE_FLEET_ACTIVITY) {

            final PostData postData = (PostData) item;
            ((TextView) helper.getView(R.id.authorName)).setText(postData.getAuthor().getName());
            convertDate((TextView) helper.getView(R.id.date), postData.getPublishDate());
            LMImageLoader.loadImage(mContext, downUrl + postData.getAuthor().getHead(), options, (ImageView) helper.getView(R.id.authorImg));
            helper.getView(R.id.authorImg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Author taps are ignored inside the user's own info screen and when the
                    // author type is null. Type "0" opens the fleet page with isMine false, "1"
                    // sends an implicit "startmyinfo" intent carrying the author id, and other
                    // values do nothing.
                    if (!isFromMyInfo && ((PostData) item).getAuthor().getType()!=null) {
                        if (((PostData) item).getAuthor().getType().equals("0")) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, FleetInfoActivity.class);
                            intent.putExtra("fleetId", ((PostData) item).getAuthor().getId());
                            intent.putExtra("isMine", false);
                            mContext.startActivity(intent);
                        } else if (((PostData) item).getAuthor().getType().equals("1")) {
                            Intent intent = new Intent("startmyinfo");
                            intent.putExtra("id", ((PostData) item).getAuthor().getId());
                            mContext.startActivity(intent);
                        }
                    }

                }
            });
            if (helper.getItemViewType() < 100) {//正常动态
                // An empty title collapses the title view rather than leaving a blank line.
                if (!TextUtils.isEmpty(postData.getTitle())) {
                    helper.getView(R.id.title).setVisibility(View.VISIBLE);
                    ((TextView) helper.getView(R.id.title)).setText(postData.getTitle());
                } else {
                    helper.getView(R.id.title).setVisibility(View.GONE);
                }
                convertHtmlRichFullText((FullTextView) helper.getView(R.id.content), postData.getContent(), postData);
                // Activity posts show neither the comment icon nor the count.
                if (postData.getPostType().equals("activity")) {
                    helper.getView(R.id.icon_comment).setVisibility(View.GONE);
                    ((TextView) helper.getView(R.id.commentText)).setVisibility(View.GONE);
                } else {
                    ((TextView) helper.getView(R.id.commentText)).setVisibility(View.VISIBLE);
                    // The count is formatted into the commentCount string, so the "0" fallback
                    // applies only if that formatted text comes out empty.
                    convertNormalValue((TextView) helper.getView(R.id.commentText), mContext.getString(R.string.commentCount, postData.getCommentCount()), "0");
                }
                helper.getView(R.id.icon_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Visitors are sent to login and removal is not reported.
                        if (checkRole()) {
                            if (onItemCommonListener != null) {
                                onItemCommonListener.onItemRemove(v, position);
                            }
                        }
                    }
                });
                // Because && binds tighter than ||, this reads as isFromMyInfo OR (author present
                // AND author id equals Constant.USER_ID). Either case hides the delete icon;
                // otherwise it is shown.
                if (isFromMyInfo || ((PostData) item).getAuthor() != null && ((PostData) item).getAuthor().getId().equals(Constant.USER_ID)) {
                    helper.getView(R.id.icon_delete).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.icon_delete).setVisibility(View.VISIBLE);
                }
            } else if (helper.getItemViewType() == TYPE_REPOSE) {//只有一个content动态
                // Only the repost's own text is set here; the embedded original is filled in by
                // the TYPE_REPOSE case below.
                convertHtmlRichFullText((FullTextView) helper.getView(R.id.content), postData.getContent(), postData);
            } else {//话题动态
                // Title and body both go through rich conversion, so either may carry mention and
                // topic markup resolved against this post's calls and topics.
                convertHtmlRichFullText((FullTextView) helper.getView(R.id.topic), postData.getTitle(), postData);
                convertHtmlRichFullText((FullTextView) helper.getView(R.id.introduction), postData.getContent(), postData);
                // Empty or null counts display as "0".
                convertNormalValue((TextView) helper.getView(R.id.commentText), postData.getCommentCount(), "0");
                convertNormalValue((TextView) helper.getView(R.id.shareText), postData.getRepostCount(), "0");
                convertNormalValue((TextView) helper.getView(R.id.supportText), postData.getSupportCount(), "0");
                // An isSupport value of "1" selects the filled icon; empty or any other value
                // selects the outline icon.
                if (!TextUtils.isEmpty(postData.getIsSupport()) && postData.getIsSupport().equals("1")) {
                    ((AppCompatImageView) helper.getView(R.id.icon_support)).setImageDrawable(mContext.getResources().getDrawable(R.drawable.vector_drawable_supported));
                } else {
                    ((AppCompatImageView) helper.getView(R.id.icon_support)).setImageDrawable(mContext.getResources().getDrawable(R.drawable.vector_drawable_support));
                }
                // One listener is shared by the share text and icon. Visitors go to login; others
                // open ForwardActivity with the whole post under "post".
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
            // Media is chosen by exact type. Types 0 and 100 fall through with nothing to load.
            switch (helper.getItemViewType()) {
                case TYPE_ONE:
                    LMImageLoader.loadImage(mContext,
                            downUrl + postData.getImages().get(0), optionsBig, (ImageView) helper.getView(R.id.singleImg));
                    break;
                case TYPE_TWO:
                    // Needs at least three images, since get(2) is unguarded. imageCount shows the
                    // full total: five images load the first three and print 5.
                    LMImageLoader.loadImage(mContext, downUrl + postData.getImages().get(0), optionsBig, (ImageView) helper.getView(R.id.imageA));
                    LMImageLoader.loadImage(mContext, downUrl + postData.getImages().get(1), optionsBig, (ImageView) helper.getView(R.id.imageB));
                    LMImageLoader.loadImage(mContext, downUrl + postData.getImages().get(2), optionsBig, (ImageView) helper.getView(R.id.imageC));
                    ((TextView) helper.getView(R.id.imageCount)).setText(mContext.getString(R.string.imageCount, String.valueOf(postData.getImages().size())));
                    break;
                case TYPE_THREE:
                    try {
                        ((MyJzvdStd) helper.getView(R.id.videoplayer)).setUp(downUrl + postData.getVideos().get(0), "", 0);
                        LMImageLoader.loadImage(mContext, downUrl + postData.getVideos().get(0).substring(0, postData.getVideos().get(0).length() - 4)+".jpg",
                                ((MyJzvdStd) helper.getView(R.id.videoplayer)).thumbImageView);
                        // Static call: it sets a player-wide action handler, replaced on each
                        // plain video bind. The topic video case below does not set it.
                        Jzvd.setJzUserAction(new MyUserActionStd());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case TYPE_TOPIC_ONE:
                    LMImageLoader.loadImage(mContext,
                            downUrl + postData.getImages().get(0), optionsBig, (ImageView) helper.getView(R.id.singleImg));
                    break;
                case TYPE_TOPIC_TWO:
                    LMImageLoader.loadImage(mContext, downUrl + postData.getImages().get(0), optionsBig, (ImageView) helper.getView(R.id.imageA));
                    LMImageLoader.loadImage(mContext, downUrl + postData.getImages().get(1), optionsBig, (ImageView) helper.getView(R.id.imageB));
                    LMImageLoader.loadImage(mContext, downUrl + postData.getImages().get(2), optionsBig, (ImageView) helper.getView(R.id.imageC));
                    ((TextView) helper.getView(R.id.imageCount)).setText(mContext.getString(R.string.imageCount, String.valueOf(postData.getImages().size())));
                    break;
                case TYPE_TOPIC_THREE:
                    try {
                        ((MyJzvdStd) helper.getView(R.id.videoplayer)).setUp(downUrl + postData.getVideos().get(0), "", 0);
                        LMImageLoader.loadImage(mContext, downUrl + postData.getVideos().get(0).substring(0, postData.getVideos().get(0).length() - 4)+".jpg",
                                ((MyJzvdStd) helper.getView(R.id.videoplayer)).thumbImageView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case TYPE_REPOSE:
                    // A null original hides the embedded block entirely.
                    if (postData.getRepost() != null) {
                        helper.getView(R.id.dynamicLayout).setVisibility(View.VISIBLE);
                        final PostData rePost = postData.getRepost();
                        ImageView singleImage = helper.getView(R.id.singleImage);

                        if (rePost.getImages() != null && rePost.getImages().size() >= 1) {
                            singleImage.setVisibility(View.VISIBLE);
                            // This local shadows the circle-cropping field, so the repost
                            // thumbnail stays uncropped. Only the first image is shown.
                            RequestOptions options = new RequestOptions()
                                    .error(R.drawable.default_user)
                                    .placeholder(R.drawable.default_user)
                                    .fallback(R.drawable.default_user);
                            LMImageLoader.loadImage(mContext, Constant.DOWNLOAD_URL + rePost.getImages().get(0), options, singleImage);
                        } else {
                            singleImage.setVisibility(View.GONE);
                        }
                        String targetString;
                        // Topic originals show as the title wrapped in hashes, e.g. "X" becomes
                        // "#X#"; other originals show their content.
                        if (rePost.getPostType().equals("topic")) {
                            targetString = "#" + rePost.getTitle() + "#";
                        } else {
                            targetString = rePost.getContent();
                        }
                        convertHtmlRichText((TextView) helper.getView(R.id.dynamicText), targetString, rePost.getTopics(), rePost.getCalls());
                        // Opens the detail page of the original post, not the repost.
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
        } else if (helper.getItemViewType() == TYPE_JOIN_FLEET) {

            final FleetData fleetData = (FleetData) item;
            ((TextView) helper.getView(R.id.name)).setText(fleetData.getName());
            ((TextView) helper.getView(R.id.message)).setText(fleetData.getRemark());
            // The location icon and text are shown or hidden together.
            if (!TextUtils.isEmpty(fleetData.getLocation())) {
                helper.getView(R.id.iv_location).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.tv_location)).setVisibility(View.VISIBLE);

                ((TextView) helper.getView(R.id.tv_location)).setText(fleetData.getLocation());
            } else {
                helper.getView(R.id.iv_location).setVisibility(View.GONE);
                ((TextView) helper.getView(R.id.tv_location)).setVisibility(View.GONE);
            }

            // Empty or null member count shows "0".
            if (!TextUtils.isEmpty(fleetData.getMemberCount())) {
                ((TextView) helper.getView(R.id.memberCount)).setText(fleetData.getMemberCount());
            } else {
                ((TextView) helper.getView(R.id.memberCount)).setText("0");
            }
            // The join button is hidden on feed fleet cards.
            LMImageLoader.loadImage(mContext, downUrl + fleetData.getHead(), options, (ImageView) helper.getView(R.id.avatar));
            ((Button) helper.getView(R.id.btn_in)).setVisibility(View.GONE);

        } else if (helper.getItemViewType() == TYPE_TITLE) {

            ((TextView) helper.getView(R.id.title)).setText(((TitleData) item).getTitle());

            // The first row hides topView; every later title row shows it.
            if (position == 0) {
                helper.getView(R.id.topView).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.topView).setVisibility(View.VISIBLE);
            }
        } else if (helper.getItemViewType() == TYPE_FLEET_ACTIVITY) {
            ((TextView) helper.getView(R.id.title)).setText(((FleetActivityData) item).getTitle());

            ((TextView) helper.getView(R.id.text_address)).setText(((FleetActivityData) item).getAddress());
            // Begin and end are joined with "--": "A" and "B" give "A--B", only "B" gives "--B",
            // and neither gives empty text.
            String dateStr = "";
            if (!TextUtils.isEmpty(((FleetActivityData) item).getBeginDate())) {
                dateStr = ((FleetActivityData) item).getBeginDate();
            }
            if (!TextUtils.isEmpty(((FleetActivityData) item).getEndDate())) {
                dateStr = dateStr + "--" + ((FleetActivityData) item).getEndDate();
            }
            // Only the value "1" shows rl_sign_up_state.
            if (((FleetActivityData) item).getHasAttend().equals("1")) {
                helper.getView(R.id.rl_sign_up_state).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.rl_sign_up_state).setVisibility(View.GONE);
            }
            ((TextView) helper.getView(R.id.text_time)).setText(dateStr);
            ((TextView) helper.getView(R.id.groupName)).setText(((FleetActivityData) item).getFleet().getName());
            ((TextView) helper.getView(R.id.date)).setText(((FleetActivityData) item).getPublishDate());
            ((TextView) helper.getView(R.id.text_collectionCount)).setText(((FleetActivityData) item).getAttendNumber());
            LMImageLoader.loadImage(mContext, downUrl + ((FleetActivityData) item).getFleet().getHead(), options, (ImageView) helper.getView(R.id.icon_group));
            LMImageLoader.loadImage(mContext, downUrl + ((FleetActivityData) item).getCover(), optionsBig, (ImageView) helper.getView(R.id.singleImg));
        }
    }

    /**
     * Two-argument form; empty input shows empty text.
     */
    private void convertNormalValue(TextView textView, String targetString) {
        convertNormalValue(textView, targetString, "");
    }

    private void convertNormalValue(TextView textView, String targetString, String defaultValue) {
        // A null view is skipped, so layouts without that view still bind. Null or empty text
        // shows defaultValue.
        if (textView != null) {
            if (!TextUtils.isEmpty(targetString)) {
                textView.setText(targetString);
            } else {
                textView.setText(defaultValue);
            }
        }
    }

    /**
     * Shortens "yyyy-MM-dd HH:mm:ss": today's timestamps keep chars 11–16 ("HH:mm"), this year's
     * keep 5–10 ("MM-dd"), and older ones keep the full date. An empty value leaves the view's
     * existing text untouched.
     */
    private void convertDate(TextView textView, String targetString) {

        try {

            if (!TextUtils.isEmpty(targetString)) {
                if (targetString.startsWith(tody)) {
                    textView.setText(targetString.substring(11, 16));
                } else if (targetString.startsWith(thisYear)) {
                    textView.setText(targetString.substring(5, 10));
                } else {
                    textView.setText(targetString.substring(0, 10));
                }
            }

        } catch (Exception e) {
            // Substring failures, such as today's date with no time part (10 chars, so
            // substring(11, 16) throws), fall back to the raw string.
            textView.setText(targetString);
            e.printStackTrace();
        }

    }

    /**
     * The view must be a FullTextView because of the casts below. Empty text hides it. Otherwise
     * the text is converted with the post's calls and topics, the adapter's listeners and the
     * current text size truncated to int.
     */
    private void convertHtmlRichFullText(TextView textView, String targetString, PostData postData) {
        if (!TextUtils.isEmpty(targetString)) {
            textView.setVisibility(View.VISIBLE);
            int size = (int) (textView.getTextSize());
            SpannableStringBuilder spannableStringBuilder =
                    RichConvertUtils.RichHtmlConvert(mContext, targetString, new MImageGetter(textView, mContext), postData.getCalls(), postData.getTopics(), onAtClickListener, onTopicClickListener, size);
            ((FullTextView) textView).setSpannableString(spannableStringBuilder);
            // The full-text span carries the whole post to the listener.
            if (onFullTextClickListener != null) {
                ((FullTextView) textView).setFullTextClickableSpan(new FullTextClickableSpan(postData, onFullTextClickListener));

            }
        } else {
            textView.setVisibility(View.GONE);
        }


    }

    private void convertHtmlRichText(TextView textView, String targetString, List<TopicData> topics, List<AuthorData> authors) {
        // The literal CSS rule is stripped before the emptiness check, so text holding only that
        // rule hides the view.
        targetString = targetString.replace("img{max-width:100%!important}", "");
        if (!TextUtils.isEmpty(targetString))

        {
            textView.setVisibility(View.VISIBLE);
            int size = (int) (textView.getTextSize());
            SpannableStringBuilder spannableStringBuilder =
                    RichConvertUtils.RichHtmlConvert(mContext, targetString, new MImageGetter(textView, mContext), authors, topics, new Constant.OnAtClickListener() {

                        @Override
                        public void onAtClick(AuthorData authorData) {
                            if (authorData != null) {
                                Intent intent = new Intent("startmyinfo");
                                intent.putExtra("id", authorData.getId());
                                mContext.startActivity(intent);
                            }
                        }
                    }, new Constant.OnTopicClickListener() {

                        @Override
                        public void onTopicClick(TopicData topicData) {
                            Intent intent = new Intent(mContext, TopicDetailActivity.class);
                            intent.putExtra("topic", topicData);
                            mContext.startActivity(intent);
                        }
                    }, size);
            textView.setText(spannableStringBuilder);
            textView.setMovementMethod(CustomClickMovementMethod.getInstance());
            // setMovementMethod switches focusable, clickable and long-clickable on, so these
            // three calls must stay after it to leave them off.
            textView.setFocusable(false);
            textView.setClickable(false);
            textView.setLongClickable(false);
        } else

        {
            textView.setVisibility(View.GONE);
        }


    }

    /**
     * Returns true for a logged-in user. For a visitor it sends an implicit "login" intent and
     * returns false, so the guarded action is skipped.
     */
    private boolean checkRole() {
        boolean result = false;
        if (!Constant.isVistor) {
            result = true;
        } else {
            Intent intent = new Intent();
            intent.setAction("login");
            mContext.startActivity(intent);
        }
        return result;
    }
}
