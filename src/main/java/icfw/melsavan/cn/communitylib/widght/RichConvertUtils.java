/*
 * Turns an HTML string into styled, clickable text in fixed passes. Html.fromHtml comes first;
 * then some link spans are stripped by URL prefix; each "@name" occurrence gets an ATClickableSpan
 * and each "#topic#" a TopicClickableSpan; finally every Constant.regex match that maps to a
 * drawable is replaced visually by a CenteredImageSpan of emojiSize. The shorter overloads fill
 * the parts they lack with null, which skips those passes. RichReplyConvert follows the same steps
 * without topics, optionally putting clickable nickname prefixes in front.
 */
package icfw.melsavan.cn.communitylib.widght;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;

import icfw.melsavan.cn.communitylib.Constant;
import icfw.melsavan.cn.communitylib.entity.AuthorData;
import icfw.melsavan.cn.communitylib.entity.MemberData;
import icfw.melsavan.cn.communitylib.entity.SpaceCommentData;
import icfw.melsavan.cn.communitylib.entity.TopicData;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import utils.LogUtils;

public class RichConvertUtils {

    public final static String TAG = "RichConvertUtils";

    /**
     * Zero, so each emoji drawable is exactly emojiSize by emojiSize pixels.
     */
    private static final int offsetSize = 0;

    public static SpannableStringBuilder RichHtmlConvert(Context context, String html, Html.ImageGetter imageGetter, Html.TagHandler tagHandler, List<AuthorData> callList, List<TopicData> topicLists, Constant.OnAtClickListener onAtClickListener, Constant.OnTopicClickListener onTopicClickListener, int emojiSize) {

        Spanned spanned = Html.fromHtml(html, imageGetter, tagHandler);
        // The cast relies on Html.fromHtml returning a SpannableStringBuilder; the spans added
        // later are set on that same object.
        SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) spanned;

        // Stripping happens only when both lists are given. Links whose URL starts with either
        // prefix lose their URLSpan, but their text stays, so only the later @ and # passes can
        // make it clickable.
        if (callList != null && topicLists != null) {
            URLSpan[] URLSpans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), URLSpan.class);
            for (int i = 0; i < URLSpans.length; i++) {
                LogUtils.e(TAG, URLSpans[i].getURL());
                if (URLSpans[i].getURL().startsWith("/kaoujump?type=topic&id=") || URLSpans[i].getURL().startsWith("/kaoujump?type=user&id=")) {
                    spannableStringBuilder.removeSpan(URLSpans[i]);
                }
            }
        }


        // A plain-text snapshot; setting spans never changes the text, so indices found in htm
        // line up with positions in the builder.
        String htm = spannableStringBuilder.toString();

        if (callList != null) {

            for (AuthorData authorData : callList) {

                int mentionStart = 0;

                do {
                    // Searches from the end of the previous match. For example, in "@amy hi @amy"
                    // the first match is at 0 and ends at 4; the next search from 4 finds 8 and
                    // ends at 12, which equals the length, so the loop stops.
                    mentionStart = htm.indexOf("@" + authorData.getName(), mentionStart);
                    if (mentionStart != -1) {

                        int mentionEnd = mentionStart + ("@" + authorData.getName()).length();

                        ATClickableSpan atClickableSpan = new ATClickableSpan(authorData, onAtClickListener);
                        spannableStringBuilder.setSpan(atClickableSpan, mentionStart, mentionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        mentionStart = mentionEnd;
                    } else {
                        // No further match, so mStart is pushed to the end to leave the do-while;
                        // an empty htm also leaves after one pass.
                        mentionStart = htm.length();
                    }

                } while (mentionStart < htm.length());
            }
        }

        if (topicLists != null) {
            for (TopicData topic : topicLists) {

                int mStart = 0;

                do {
                    // A topic matches only with a hash on both sides; for example, content "news"
                    // matches "#news#" but not "#news".
                    mStart = htm.indexOf("#" + topic.getContent() + "#", mStart);
                    if (mStart != -1) {

                        int mEnd = mStart + ("#" + topic.getContent() + "#").length();

                        TopicClickableSpan topicClickableSpan = new TopicClickableSpan(topic, onTopicClickListener);
                        spannableStringBuilder.setSpan(topicClickableSpan, mStart, mEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        mStart = mEnd;
                    } else {
                        mStart = htm.length();
                    }

                } while (mStart < htm.length());
            }
        }


        Pattern p = Pattern.compile(Constant.regex);
        // The matcher runs over the builder itself; matches are only given spans, never replaced,
        // so m.start() and m.end() stay valid while the loop continues.
        Matcher m = p.matcher(spannableStringBuilder);
        while (m.find()) {
            String emojiCode = m.group();
            int resID = Constant.getResource(emojiCode);
            // Codes with no resource (-1) are left as plain text.
            if (resID != -1) {
                Drawable drawable = ContextCompat.getDrawable(context, resID);
                drawable.setBounds(0, 0, emojiSize + offsetSize, emojiSize + offsetSize);
                CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
                spannableStringBuilder.setSpan(imageSpan, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannableStringBuilder;
    }

    public static SpannableStringBuilder RichHtmlConvert(Context context, String html, Html.ImageGetter imageGetter, List<AuthorData> callList, List<TopicData> topicLists, Constant.OnAtClickListener onAtClickListener, Constant.OnTopicClickListener onTopicClickListener, int emojiSize) {
        // Same conversion with no tag handler.
        return RichHtmlConvert(context, html, imageGetter, null, callList, topicLists, onAtClickListener, onTopicClickListener, emojiSize);
    }

    public static SpannableStringBuilder RichHtmlConvert(Context context, String html, List<AuthorData> callList, List<TopicData> topicLists, Constant.OnAtClickListener onAtClickListener, Constant.OnTopicClickListener onTopicClickListener, int emojiSize) {
        // Same conversion with neither an image getter nor a tag handler.
        return RichHtmlConvert(context, html, null, null, callList, topicLists, onAtClickListener, onTopicClickListener, emojiSize);
    }

    /**
     * Only the emoji pass runs: both lists are null, so no links are stripped and no @ or # spans
     * are added.
     */
    public static SpannableStringBuilder RichHtmlConvert(Context context, String html, int emojiSize) {
        return RichHtmlConvert(context, html, null, null, null, null, null, null, emojiSize);
    }

    public static SpannableStringBuilder RichHtmlConvert(Context context, String html, Html.ImageGetter imageGetter, Html.TagHandler tagHandler, int emojiSize) {
        // Keeps custom image and tag handling but skips links, mentions and topics.
        return RichHtmlConvert(context, html, imageGetter, tagHandler, null, null, null, null, emojiSize);
    }

    /**
     * Like RichHtmlConvert without topics, but for replies it puts a nickname prefix in front of
     * the text. spaceCommentData must be non-null when isReply is true and a listener is given.
     */
    public static SpannableStringBuilder RichReplyConvert(Context context, boolean isReply, String html, SpaceCommentData spaceCommentData, Constant.OnReplyClickListener onReplyClickListener, List<AuthorData> callList, Constant.OnAtClickListener onAtClickListener, int emojiSize) {

        // Uses the plain fromHtml overload, so images and custom tags get no handlers here.
        Spanned spanned = Html.fromHtml(html);
        SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) spanned;


        // Here only the user-link prefix is stripped, and only when a mention list is given.
        if (callList != null) {

            URLSpan[] URLSpans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), URLSpan.class);
            for (int i = 0; i < URLSpans.length; i++) {
                LogUtils.e(TAG, URLSpans[i].getURL());
                if (URLSpans[i].getURL().startsWith("/kaoujump?type=user&id=")) {
                    spannableStringBuilder.removeSpan(URLSpans[i]);
                }
            }

        }


        // spaceCommentData is read only inside this branch, so it may be null when isReply is
        // false or no listener is passed.
        if (isReply && onReplyClickListener != null) {
            MemberData member = spaceCommentData.getMember();
            if (member != null && !TextUtils.isEmpty(member.getNickname())) {

                // The nickname span covers indices 0 to the nickname length at the start of the
                // prefix.
                SpannableStringBuilder nameBuilder = new SpannableStringBuilder(member.getNickname());

                int start = 0;
                int end = member.getNickname().length();
                ReplyClickableSpan nameClick = new ReplyClickableSpan(member, onReplyClickListener);
                nameBuilder.setSpan(nameClick, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                MemberData parentMember = spaceCommentData.getParent();

                if (parentMember != null && !TextUtils.isEmpty(parentMember.getNickname())) {
                    nameBuilder.append("回复");


                    nameBuilder.append(parentMember.getNickname());

                    // For example, with a two-character nickname "Al": the separator literal is
                    // two characters, so the parent nickname span starts at 2 + 2 = 4 and ends at
                    // 4 plus the parent nickname length.
                    int startFrom = end + "回复".length();
                    int endTo = end + "回复".length() + parentMember.getNickname().length();
                    ReplyClickableSpan circleClick = new ReplyClickableSpan(parentMember, onReplyClickListener);
                    nameBuilder.setSpan(circleClick, startFrom, endTo, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }

                nameBuilder.append("：");


                // Copying through toString drops every span from fromHtml, including any kept
                // links and formatting; the reply version keeps only plain text plus the spans
                // added below.
                SpannableStringBuilder content = new SpannableStringBuilder(spannableStringBuilder.toString());

                SpannableStringBuilder contentBuilder = nameBuilder.append(content);

                // From here on every index is shifted by the prefix length, which is why htm is
                // taken only after this swap.
                spannableStringBuilder = contentBuilder;
            }

        }

        String htm = spannableStringBuilder.toString();

        if (callList != null) {

            URLSpan[] URLSpans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), URLSpan.class);
            for (int i = 0; i < URLSpans.length; i++) {
                LogUtils.e(TAG, URLSpans[i].getURL());
                if (URLSpans[i].getURL().startsWith("/kaoujump?type=user&id=")) {
                    spannableStringBuilder.removeSpan(URLSpans[i]);
                }
            }

            // Mention search runs over the whole text, including the nickname prefix, so an
            // "@name" there is matched as well.
            for (AuthorData authorData : callList) {

                int mentionStart = 0;

                do {
                    mentionStart = htm.indexOf("@" + authorData.getName(), mentionStart);
                    if (mentionStart != -1) {

                        int mentionEnd = mentionStart + ("@" + authorData.getName()).length();

                        ATClickableSpan atClickableSpan = new ATClickableSpan(authorData, onAtClickListener);
                        spannableStringBuilder.setSpan(atClickableSpan, mentionStart, mentionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        mentionStart = mentionEnd;
                    } else {
                        mentionStart = htm.length();
                    }

                } while (mentionStart < htm.length());
            }
        }

        Pattern p = Pattern.compile(Constant.regex);
        Matcher m = p.matcher(spannableStringBuilder);
        while (m.find()) {
            String emojiCode = m.group();
            int resID = Constant.getResource(emojiCode);
            if (resID != -1) {
                Drawable drawable = ContextCompat.getDrawable(context, resID);
                drawable.setBounds(0, 0, emojiSize + offsetSize, emojiSize + offsetSize);
                CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
                spannableStringBuilder.setSpan(imageSpan, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannableStringBuilder;
    }
}
