/*
 * Checks how QualityChooser picks a stream from a PlayInfoList: an exact quality match with mp4
 * preferred, otherwise the nearest quality with ties going lower, and no match when the asked
 * quality is unknown. Each test builds a fresh chooser from PlayInfo objects that carry only a
 * definition and a format.
 */
package com.aliyun.vodplayer.core;

import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfo;
import com.aliyun.vodplayer.core.requestflow.mtsrequest.bean.PlayInfoList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class QualityChooserTest {

    private static PlayInfo info(String definition, String format) {
        PlayInfo info = new PlayInfo();
        info.setDefinition(definition);
        info.setFormat(format);
        return info;
    }

    /**
     * Keeps the given order, so tests can place a less wanted stream first and show that order
     * does not decide.
     */
    private static QualityChooser chooser(PlayInfo... infos) {
        PlayInfoList list = new PlayInfoList();
        list.setPlayInfos(Arrays.asList(infos));
        return new QualityChooser(list, "rand");
    }

    @Test
    public void picksTheStreamOfTheAskedQualityPreferringMp4() {
        PlayInfo hdMp4 = info("HD", "mp4");
        QualityChooser chooser = chooser(info("LD", "mp4"), info("HD", "m3u8"), hdMp4);

        // assertSame checks the exact instance: the HD m3u8 entry comes earlier in the list but is
        // passed over.
        assertSame(hdMp4, chooser.getMatchPlayInfo("HD", false));
        assertEquals("HD", chooser.getCurrentQuality());
    }

    @Test
    public void fallsBackToTheNearestQualityLowerFirst() {
        PlayInfo ld = info("LD", "mp4");
        PlayInfo fourK = info("4K", "mp4");

        // HD is two steps from both LD and 4K: the lower one wins.
        QualityChooser chooser = chooser(fourK, ld);
        assertSame(ld, chooser.getMatchPlayInfo("HD", false));
        assertEquals("LD", chooser.getCurrentQuality());

        // 2K is nearer to 4K than to LD.
        assertSame(fourK, chooser(ld, fourK).getMatchPlayInfo("2K", false));
    }

    /** An adaptive request with no known quality: an OD-only list has no near stream. */
    @Test
    public void unknownQualityWithOnlyOriginalStreamsGivesNoMatch() {
        QualityChooser chooser = chooser(info("OD", "mp4"));
        assertNull(chooser.getMatchPlayInfo(null, false));
        // Lowercase hd also finds nothing, so definitions are matched by exact case.
        assertNull(chooser.getMatchPlayInfo("hd", false));
    }
}
