/*
 * Builds, once and at class initialization, the two sticker groups handed out by getDatas. Each
 * group is made from parallel arrays, where the same index gives the small icon, large icon, text
 * code and, for the second group only, a display name. createData walks those arrays index by
 * index, wraps each row in an EaseEmojicon and sets the group's tab icon and type. The second
 * group reads its names through the application context, so ProjectionApplication.getInstance()
 * must already return an instance when this class is first used.
 */
package com.hyphenate.easeui.model;

import android.content.Context;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EmojiconExampleGroupData {

    /**
     * Small icons of the first group; their count (13) sets how many stickers that group gets, so
     * each other first-group array must have at least 13 entries.
     */
    private static int[] icons_owl =  new int[]{
        R.drawable.ee_110,
        R.drawable.ee_111,
        R.drawable.ee_112,
        R.drawable.ee_113,
        R.drawable.ee_114,
        R.drawable.ee_115,
        R.drawable.ee_116,
        R.drawable.ee_117,
        R.drawable.ee_118,
        R.drawable.ee_119,
        R.drawable.ee_120,
        R.drawable.ee_121,
        R.drawable.ee_122,
    };
    
    /**
     * Large images for the first group. They are the same drawables as the small icons, so that
     * group shows one image at both sizes.
     */
    private static int[] bigIcons_owl =  new int[]{
        R.drawable.ee_110,
        R.drawable.ee_111,
        R.drawable.ee_112,
        R.drawable.ee_113,
        R.drawable.ee_114,
        R.drawable.ee_115,
        R.drawable.ee_116,
        R.drawable.ee_117,
        R.drawable.ee_118,
        R.drawable.ee_119,
        R.drawable.ee_120,
        R.drawable.ee_121,
        R.drawable.ee_122,
    };
    
    
    
    /**
     * Text code per first-group sticker, in the same order as icons_owl; it is used both as the
     * emojicon text and as its identity code.
     */
    private static String[] emojiText_owl = new String[]{
        "[@.@]",
        "[@;@]",
        "[@=@]",
        "[@+@]",
        "[@&@]",
        "[%;%]",
        "[%&%]",
        "[%=%]",
        "[%*%]",
        "[%#%]",
        "[!;!]",
        "[!&!]",
        "[!@!]",

    };
    
    
    /**
     * Cover images used as the small icons of the second group; there are 16, which sets that
     * group's size.
     */
    private static int[] icons_owl_gif =  new int[]{
        R.drawable.ee_123_cover,
        R.drawable.ee_124_cover,
        R.drawable.ee_125_cover,
        R.drawable.ee_126_cover,
        R.drawable.ee_127_cover,
        R.drawable.ee_128_cover,
        R.drawable.ee_129_cover,
        R.drawable.ee_130_cover,
        R.drawable.ee_131_cover,
        R.drawable.ee_132_cover,
        R.drawable.ee_133_cover,
        R.drawable.ee_134_cover,
        R.drawable.ee_135_cover,
        R.drawable.ee_136_cover,
        R.drawable.ee_137_cover,
        R.drawable.ee_138_cover,
    };
    
    /**
     * Full images for the second group, matching icons_owl_gif by index.
     */
    private static int[] bigIcons_owl_gif =  new int[]{
        R.drawable.ee_123,
        R.drawable.ee_124,
        R.drawable.ee_125,
        R.drawable.ee_126,
        R.drawable.ee_127,
        R.drawable.ee_128,
        R.drawable.ee_129,
        R.drawable.ee_130,
        R.drawable.ee_131,
        R.drawable.ee_132,
        R.drawable.ee_133,
        R.drawable.ee_134,
        R.drawable.ee_135,
        R.drawable.ee_136,
        R.drawable.ee_137,
        R.drawable.ee_138,
    };

    /**
     * Text codes for the second group, matched by index to the covers.
     */
    private static String[] emojiText_owl_gif = new String[]{
        "[!#!]",
        "[!<!]",
        "[!>!]",
        "[!-!]",
        "[!+!]",
        "[!*!]",
        "[!$!]",
        "[!^!]",
        "[!(!]",
        "[!)!]",
        "[&@&]",
        "[&#&]",
        "[&*&]",
        "[&$&]",
        "[&<&]",
        "[&>&]",
    };
    
    /**
     * String resource ids resolved into display names for the second group.
     */
    private static int[] name_owl_gif =  new int[]{
        R.string.ee_123,
        R.string.ee_124,
        R.string.ee_125,
        R.string.ee_126,
        R.string.ee_127,
        R.string.ee_128,
        R.string.ee_129,
        R.string.ee_130,
        R.string.ee_131,
        R.string.ee_132,
        R.string.ee_133,
        R.string.ee_134,
        R.string.ee_135,
        R.string.ee_136,
        R.string.ee_137,
        R.string.ee_138,
    };

    
    /**
     * Declared after every array because static fields are set up in text order; placed earlier,
     * createData would read null arrays and fail.
     */
    private static final List<EaseEmojiconGroupEntity> DATA = createData();

    /**
     * Returns a list with two groups, both typed BIG_EXPRESSION: first the 13 static stickers,
     * then the 16 animated ones.
     */
    private static List<EaseEmojiconGroupEntity> createData(){
        List<EaseEmojiconGroupEntity> groups = new ArrayList<EaseEmojiconGroupEntity>();
        EaseEmojiconGroupEntity owlGroup = new EaseEmojiconGroupEntity();
        //大表情
        EaseEmojicon[] owlEmojicons = new EaseEmojicon[icons_owl.length];
        // The loop bound comes from the small-icon array, so a shorter partner array would throw
        // ArrayIndexOutOfBoundsException.
        for(int i = 0; i < owlEmojicons.length; i++){
            owlEmojicons[i] = new EaseEmojicon(icons_owl[i], emojiText_owl[i], EaseEmojicon.Type.BIG_EXPRESSION);
            owlEmojicons[i].setBigIcon(bigIcons_owl[i]);
            // First-group stickers get an empty name, while the second group reads real names from
            // resources.
            owlEmojicons[i].setName("");
            owlEmojicons[i].setIdentityCode(emojiText_owl[i]);
        }
        owlGroup.setEmojiconList(Arrays.asList(owlEmojicons));
        owlGroup.setIcon(R.drawable.ee_110);
        owlGroup.setType(EaseEmojicon.Type.BIG_EXPRESSION);
        groups.add(owlGroup);
        //大gif表情
        EaseEmojiconGroupEntity owlGifGroup = new EaseEmojiconGroupEntity();
        EaseEmojicon[] owlGifEmojicons = new EaseEmojicon[icons_owl_gif.length];
        // Needed only to turn name_owl_gif resource ids into strings.
        Context context = ProjectionApplication.getInstance().getApplicationContext();
        for(int i = 0; i < owlGifEmojicons.length; i++){
            owlGifEmojicons[i] = new EaseEmojicon(icons_owl_gif[i], emojiText_owl_gif[i], EaseEmojicon.Type.BIG_EXPRESSION);
            owlGifEmojicons[i].setBigIcon(bigIcons_owl_gif[i]);
            owlGifEmojicons[i].setName(context.getString(name_owl_gif[i]));
            owlGifEmojicons[i].setIdentityCode(emojiText_owl_gif[i]);
        }
        owlGifGroup.setEmojiconList(Arrays.asList(owlGifEmojicons));
        owlGifGroup.setIcon(R.drawable.ee_123_cover);
        owlGifGroup.setType(EaseEmojicon.Type.BIG_EXPRESSION);
        groups.add(owlGifGroup);

        return groups;
    }
    
    /**
     * Returns the same list object on every call, so a change made by one caller is seen by all
     * callers.
     */
    public static List<EaseEmojiconGroupEntity> getDatas(){
        return DATA;
    }
}
