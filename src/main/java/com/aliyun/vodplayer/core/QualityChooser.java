/*
 * Picks which PlayInfo from a PlayInfoList to play for a requested quality. Quality names FD, LD,
 * SD, HD, 2K, 4K and OD map to levels 0 to 6. For Saas data an entry's level comes from its
 * definition string; for Mts data it comes from its activity name, or else its max width/height.
 * The single-result getMatchPlayInfo may first move the request to the nearest level present in
 * the list. It records the chosen level in currentQualityStr, then picks encrypted entries before
 * normal ones and mp4, flv, m3u8 in that order. The list variant keeps one entry per definition.
 */
package com.aliyun.vodplayer.core;

import android.text.TextUtils;

import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfo;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfoList;
import com.aliyun.vodplayer.utils.VcPlayerLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 根据清晰度选择合适的播放地址
 */

public class QualityChooser {
    private static final String TAG = QualityChooser.class.getSimpleName();

    //清晰度自适应时依次尝试的偏移量
    private static final int[] qualities = {0, -1, 1, -2, 2, -3, 3, -4, 4, -5, 5, -6, 6};
    /**
     * Indexed by level, so position k must agree with the i_* constant of value k;
     * mapQualityStrToIndex and the level constants below rely on this order.
     */
    private static final String[] quality_index = {"FD", "LD", "SD", "HD", "2K", "4K", "OD"};

    /**
     * Level returned for null, unrecognised or out-of-range input; every lookup into quality_index
     * first excludes it.
     */
    private static final int i_unknow = -1;

    private static final int i_od = 6;//"OD",
    private static final int i_4k = 5;
    private static final int i_2k = 4;
    private static final int i_hd = 3;
    private static final int i_sd = 2; //标清
    private static final int i_ld = 1; //和普清同义
    private static final int i_fd = 0; //流畅

    private PlayInfoList mPlayInfoList;
    private String mClientRand;

    /**
     * Starts at "OD" and is overwritten only when getMatchPlayInfo resolves a non-empty quality,
     * even if no entry then matches.
     */
    private String currentQualityStr = "OD";

    /**
     * 用于区分数据来源(Mts或者Saas)
     */
    private InfoFrom mInfoFrom = null;

    public enum InfoFrom {
        Mts,
        Saas
    }

    public enum ChoosePriority {
        //只选择普通数据源
        NormalOnly,
        //只选择加密数据源
        EncryptionOnly,
        //先选择加密的然后是普通播放源
        EncryptionNormal
    }

    /**
     * Callers that give no source are treated as Saas, so levels come from each entry's definition
     * string.
     */
    public QualityChooser(PlayInfoList playInfoList, String clientRand) {
        this(playInfoList, clientRand, InfoFrom.Saas);
    }

    public QualityChooser(PlayInfoList playInfoList, String clientRand, InfoFrom infoFrom) {
        mPlayInfoList = playInfoList;
        mClientRand = clientRand;
        mInfoFrom = infoFrom;
    }

    public String getClientRand() {
        return mClientRand;
    }

    public String getCurrentQuality() {
        return currentQualityStr;
    }

    /**
     * 获取匹配给定清晰度的视频地址
     *
     * @param qualityStr  清晰度
     * @param isFinalInfo true-不作清晰度向适应处理  false-做清晰度向适应处理
     * @return PlayInfo 视频地址相关信息
     */
    public PlayInfo getMatchPlayInfo(String qualityStr, boolean isFinalInfo) {
        // Uses EncryptionNormal, so an encrypted entry at the level is preferred and a normal one
        // is the fallback.
        return getMatchPlayInfo(qualityStr, isFinalInfo, ChoosePriority.EncryptionNormal);
    }

    /**
     * Returns the list held by mPlayInfoList directly; null when there is no list.
     */
    public List<PlayInfo> getAllPlayInfo() {
        if (mPlayInfoList == null) {
            VcPlayerLog.w(TAG, "mPlayInfoList == null");
            return null;
        }
        return mPlayInfoList.getPlayInfos();
    }

    /**
     * Returns at most one entry per definition string, in HashMap order, or null when nothing
     * passes the priority filter.
     */
    public List<PlayInfo> getMatchPlayInfo(ChoosePriority priority) {
        if (mPlayInfoList == null) {
            VcPlayerLog.w(TAG, "mPlayInfoList == null");
            return null;
        }
        List<PlayInfo> playInfos = mPlayInfoList.getPlayInfos();
        if (playInfos == null) {
            VcPlayerLog.w(TAG, "playInfos == null");
            return null;
        }

        // EncryptionNormal sets both flags; each of the other two values sets exactly one.
        boolean enableEncryption = priority == ChoosePriority.EncryptionNormal
                || priority == ChoosePriority.EncryptionOnly;
        boolean enableNormal = priority == ChoosePriority.EncryptionNormal
                || priority == ChoosePriority.NormalOnly;

        List<PlayInfo> noEncryptionInfos = new ArrayList<>();
        List<PlayInfo> encryptionInfos = new ArrayList<>();
        for (PlayInfo info : playInfos) {
            if (info.isEncryption() && enableEncryption) {
                encryptionInfos.add(info);
            } else if (!info.isEncryption() && enableNormal) {
                noEncryptionInfos.add(info);
            }
        }

        //加密数据源，按清晰度去重，已有m3u8时保留m3u8
        Map<String, PlayInfo> encryption_format_url_map = new HashMap<String, PlayInfo>();
        for (PlayInfo playInfo : encryptionInfos) {
            // Duplicate definitions: a stored m3u8 entry is kept, otherwise the later entry
            // replaces it. Example: mp4, then m3u8, then flv for "HD" leaves m3u8.
            PlayInfo tempPlayInfo = encryption_format_url_map.get(playInfo.getDefinition());
            if (tempPlayInfo != null) {
                if (!tempPlayInfo.getFormat().equalsIgnoreCase("m3u8")) {
                    encryption_format_url_map.put(playInfo.getDefinition(), playInfo);
                }
            } else {
                encryption_format_url_map.put(playInfo.getDefinition(), playInfo);
            }
        }

        //非加密数据源，按清晰度去重，已有m3u8时保留m3u8
        Map<String, PlayInfo> non_encryption_format_url_map = new HashMap<String, PlayInfo>();
        for (PlayInfo playInfo : noEncryptionInfos) {
            PlayInfo tempPlayInfo = non_encryption_format_url_map.get(playInfo.getDefinition());
            if (tempPlayInfo != null) {
                if (!tempPlayInfo.getFormat().equalsIgnoreCase("m3u8")) {
                    non_encryption_format_url_map.put(playInfo.getDefinition(), playInfo);
                }
            } else {
                non_encryption_format_url_map.put(playInfo.getDefinition(), playInfo);
            }
        }

        //合并两个map，相同清晰度下加密数据源覆盖非加密数据源
        Map<String, PlayInfo> final_format_url_map = new HashMap<String, PlayInfo>();
        // Normal entries go in first so that encrypted ones with the same definition overwrite
        // them.
        final_format_url_map.putAll(non_encryption_format_url_map);
        final_format_url_map.putAll(encryption_format_url_map);

        //保存到结果列表
        Collection<PlayInfo> infos = final_format_url_map.values();
        // values() of a HashMap is never null, so only the empty check can end here.
        if (infos == null || infos.isEmpty())
            return null;

        List<PlayInfo> result = new ArrayList<>(infos);
        //返回最终结果
        return result;
    }

    /**
     * 获取匹配给定清晰度的视频地址
     *
     * @param qualityStr       清晰度
     * @param isFinalInfo      true-不作清晰度向适应处理  false-做清晰度向适应处理
     * @param choosePriorityBase 选择的加密优先级
     * @return PlayInfo 视频地址相关信息
     */
    public PlayInfo getMatchPlayInfo(String qualityStr, boolean isFinalInfo, ChoosePriority choosePriorityBase) {
        // Returns null when there is no list, the quality resolves to empty, or no entry at that
        // level has format mp4, flv or m3u8 allowed by the priority.
        if (mPlayInfoList == null) {
            VcPlayerLog.w(TAG, "mPlayInfoList == null");
            return null;
        }
        List<PlayInfo> playInfos = mPlayInfoList.getPlayInfos();
        if (playInfos == null) {
            VcPlayerLog.w(TAG, "playInfos == null");
            return null;
        }
        String finalQualityStr = qualityStr;
        // With isFinalInfo true the requested string is used as-is, so a level absent from the
        // list yields null later rather than a neighbour.
        if (!isFinalInfo) {
            finalQualityStr = getFinalQualityStr(qualityStr);
        }
        VcPlayerLog.w(TAG, "finalQualityStr == " + finalQualityStr);
        if (TextUtils.isEmpty(finalQualityStr)) {
            return null;
        } else {
            currentQualityStr = finalQualityStr;
        }
        // Level matching uses indices, so for Mts data an entry counts by its derived level, not
        // its definition text.
        int targetQualityIndex = mapQualityStrToIndex(currentQualityStr);
        HashMap<String, PlayInfo> allPlayInfo = new HashMap<>();
        HashMap<String, PlayInfo> encryptionPlayInfoMap = new HashMap<>();
        for (PlayInfo info : playInfos) {
            // Must derive levels the same way as getSupportQualities, or the adapted level found
            // there may match no entry here.
            int currentQualityIndex = mInfoFrom == InfoFrom.Mts ? getQualityValue(info) : mapQualityStrToIndex(info.getDefinition());
            if (targetQualityIndex == currentQualityIndex) {
                if (info.isEncryption()) {
                    // Formats are lower-cased for the fixed lookups below; a second entry with the
                    // same format at this level replaces the first.
                    encryptionPlayInfoMap.put(info.getFormat().toLowerCase(), info);
                } else {
                    allPlayInfo.put(info.getFormat().toLowerCase(), info);
                }
            }
        }
        // Encrypted candidates are checked first for EncryptionNormal and EncryptionOnly; formats
        // other than mp4, flv and m3u8 are never returned.
        if (choosePriorityBase == ChoosePriority.EncryptionNormal
                || choosePriorityBase == ChoosePriority.EncryptionOnly) {
            VcPlayerLog.w(TAG, "看看是否能播放加密视频");
            PlayInfo mp4Info = encryptionPlayInfoMap.get("mp4");
            VcPlayerLog.w(TAG, "mp4Info == " + mp4Info);
            if (mp4Info != null) {
                return mp4Info;
            }
            PlayInfo flvInfo = encryptionPlayInfoMap.get("flv");
            VcPlayerLog.w(TAG, "flvInfo == " + flvInfo);
            if (flvInfo != null) {
                return flvInfo;
            }
            PlayInfo m3u8Info = encryptionPlayInfoMap.get("m3u8");
            VcPlayerLog.w(TAG, "m3u8Info == " + m3u8Info);
            if (m3u8Info != null) {
                return m3u8Info;
            }
        }

        // EncryptionOnly stops here, so it never falls back to an unencrypted entry.
        if (choosePriorityBase == ChoosePriority.EncryptionOnly) {
            return null;
        } else if (choosePriorityBase == ChoosePriority.EncryptionNormal
                || choosePriorityBase == ChoosePriority.NormalOnly) {
            VcPlayerLog.w(TAG, "看看是否能播放不加密视频");
            PlayInfo mp4Info = allPlayInfo.get("mp4");
            VcPlayerLog.w(TAG, "mp4Info == " + mp4Info);
            if (mp4Info != null) {
                return mp4Info;
            }
            PlayInfo flvInfo = allPlayInfo.get("flv");
            VcPlayerLog.w(TAG, "flvInfo == " + flvInfo);
            if (flvInfo != null) {
                return flvInfo;
            }
            PlayInfo m3u8Info = allPlayInfo.get("m3u8");
            VcPlayerLog.w(TAG, "m3u8Info == " + m3u8Info);
            if (m3u8Info != null) {
                return m3u8Info;
            }
        }

        if (choosePriorityBase == ChoosePriority.NormalOnly) {
            return null;
        }
        VcPlayerLog.w(TAG, "return null ");
        return null;
    }

    /**
     * Maps the request to the nearest supported level, trying offsets 0, -1, +1, -2, +2 and so on.
     * At equal distance the lower quality wins. Example: HD (3) with supported {1, 5} tries 3, 2,
     * 4, then 1, and returns "LD". Offsets up to ±6 reach every index from any valid start. An
     * unknown request with no supported level in reach gives null.
     */
    private String getFinalQualityStr(String qualityStr) {

        int i_quality = mapQualityStrToIndex(qualityStr);
        List<Integer> supportQualities = getSupportQualities();
        // If no offset hits a supported level, tempMax keeps the requested level; a valid request
        // then comes back unchanged, and an unknown one gives null.
        int tempMax = i_quality;
        int final_i_quality = 0;
        for (int i = 0; i < qualities.length; i++) {
            final_i_quality = qualities[i] + i_quality;
            if (supportQualities.contains(final_i_quality)) {
                tempMax = final_i_quality;
                break;
            }
        }

        // Example: unknown request (-1) with levels {0} present: offset 0 gives -1, offset 1 gives
        // 0, which is supported, so "FD" is returned.
        return tempMax == i_unknow ? null : quality_index[tempMax];
    }

    /**
     * Collects the distinct known levels in list order, derived by the same Mts or Saas rule as
     * getMatchPlayInfo.
     */
    private List<Integer> getSupportQualities() {
        ArrayList<Integer> supportQualities = new ArrayList<>();
        List<PlayInfo> playInfos = mPlayInfoList.getPlayInfos();
        if (mPlayInfoList != null && playInfos != null) {
            for (PlayInfo info : playInfos) {
                int i_quality = mInfoFrom == InfoFrom.Mts ? getQualityValue(info) : mapQualityStrToIndex(info.getDefinition());
                // Unknown levels are left out so that getFinalQualityStr can never settle on -1
                // through this list.
                if (i_quality == i_unknow || supportQualities.contains(i_quality)) { // 未知清晰度或已在列表中则跳过
                    continue;
                }
                supportQualities.add(i_quality);
            }
        }
        return supportQualities;
    }

    public static String getQualityStrMts(PlayInfo info) {
        String result = null;
        if (info != null) {
            int i_quality = getQualityValue(info);
            if (i_quality != i_unknow) {
                result = quality_index[i_quality];
            }
        }
        return result;
    }

    public static String getQualityStr(PlayInfo info) {
        String result = null;
        if (info != null) {
            int i_quality = mapQualityStrToIndex(info.getDefinition());
            if (i_quality != i_unknow) {
                result = quality_index[i_quality];
            }
        }
        return result;
    }

    /**
     * The activity name is checked first and, when it matches, gives OD regardless of size;
     * otherwise the level comes from max width/height.
     */
    private static int getQualityValue(PlayInfo info) {

        if (info == null) { // 无数据
            return i_unknow;
        }

        int result = mapQualityFromAcNameToIndex(info.getActivityName());
        if (result == i_unknow) {
            result = mapQualityFromMaxwhToIndex(info.getMaxWH());
        }
        return result;
    }

    /**
     * Upper bounds are inclusive: 640 gives FD, 1080 gives SD, 1920 gives HD, and anything above
     * 3840 is unknown.
     */
    private static int mapQualityFromMaxwhToIndex(int maxwh) {
        if (maxwh <= 640) {
            return i_fd;
        } else if (maxwh <= 960) {
            return i_ld;
        } else if (maxwh <= 1280) {
            return i_sd;
        } else if (maxwh <= 1920) {
            return i_hd;
        } else if (maxwh <= 2560) {
            return i_2k;
        } else if (maxwh <= 3840) {
            return i_4k;
        } else {
            return i_unknow;
        }
    }

    private static int mapQualityFromAcNameToIndex(String activityName) {

        // Only an activity name containing one of these two markers maps to a level (OD); every
        // other name, including null or empty, is unknown.
        if (!TextUtils.isEmpty(activityName) && (activityName.contains("S00000001-100000") || activityName.contains("S00000001-200000"))) {
            return i_od;
        }
        return i_unknow;
    }

    /**
     * Matching is exact and case-sensitive, so "hd" or null give i_unknow.
     */
    private static int mapQualityStrToIndex(String qualityStr) {
        int qualityIndex = i_unknow;
        if ("FD".equals(qualityStr)) {
            qualityIndex = i_fd;
        } else if ("LD".equals(qualityStr)) {
            qualityIndex = i_ld;
        } else if ("SD".equals(qualityStr)) {
            qualityIndex = i_sd;
        } else if ("HD".equals(qualityStr)) {
            qualityIndex = i_hd;
        } else if ("2K".equals(qualityStr)) {
            qualityIndex = i_2k;
        } else if ("4K".equals(qualityStr)) {
            qualityIndex = i_4k;
        } else if ("OD".equals(qualityStr)) {
            qualityIndex = i_od;
        }
        return qualityIndex;
    }
}
