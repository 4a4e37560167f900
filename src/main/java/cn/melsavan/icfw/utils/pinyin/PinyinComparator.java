/*
 * Sorts MemberData entries alphabetically by a display name so lists can be grouped by initial
 * letter. The name is the fleet remark, else the remark, else the nickname. It is converted
 * through PingYinUtil.converterToFirstSpellEx and lowercased. Two "#" results compare equal, and
 * every other pair is ordered by plain String comparison.
 */
package cn.melsavan.icfw.utils.pinyin;

import cn.melsavan.icfw.domain.response.MemberData;

import java.util.Comparator;
import java.util.Locale;

public class PinyinComparator implements Comparator<MemberData> {
		@Override
		public int compare(MemberData o1, MemberData o2) {
			int result = 0;
			String remark1 = o1.getFleetRemark();
			String remark2= o2.getFleetRemark();
			String catalog0="";
			String catalog1="";
			// A null or empty value falls through to the next source, so a member with neither
			// remark is sorted by nickname.
			if(remark1 == null || remark1.isEmpty()){
				remark1 = o1.getRemark();
			}
			if(remark1 == null || remark1.isEmpty()){
				remark1 = o1.getNickname();
			}
			 if(remark2 == null || remark2.isEmpty()){
				remark2 = o2.getRemark();
			}
			if(remark2 == null || remark2.isEmpty()){
				remark2 = o2.getNickname();
			}
			catalog0 = PingYinUtil.converterToFirstSpellEx(remark1).toLowerCase(Locale.ENGLISH);
			catalog1 = PingYinUtil.converterToFirstSpellEx(remark2).toLowerCase(Locale.ENGLISH);
			// "#" entries are sorted after all letters
			if(catalog0.equals("#") && catalog1.equals("#")){
				result = 0;
			}else if(catalog0.equals("#")){
				result = 1;
			}else if(catalog1.equals("#")){
				result = -1;
			}else{
				// An English-locale lowercase keeps the comparison case-insensitive, so "B" and
				// "b" compare equal.
				result = catalog0.compareTo(catalog1);
			}
			return 	result;
		}
	}
