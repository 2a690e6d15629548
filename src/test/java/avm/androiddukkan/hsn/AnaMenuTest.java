/*
 * Exercises AnaMenu's horn list. Clicking a row plays its raw sound through the activity's single
 * mediaPlayer field, which is read by reflection, and the list's checked row follows play, stop,
 * completion and failure. Every source gets a fixed 1000 ms duration, and file descriptors become
 * keys built from their offset, so a player's data source can be compared with one built from an
 * R.raw resource. Further tests cover the loop toggle stored in preferences, the volume bar and
 * the about menu item.
 */
package avm.androiddukkan.hsn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AnaMenuTest {
    private static final int DURATION_MS = 1000;
    private AnaMenu activity;
    private ListView list;

    @Before
    public void setUp() {
        // Host's part: media info for every source, and data sources keyed by their place in the APK,
        // so a row's player can be matched with its R.raw resource.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(DURATION_MS, 0));
        DataSource.setFileDescriptorTransform((fd, offset) -> "apk@" + offset);
        activity = Robolectric.buildActivity(AnaMenu.class).setup().get();
        list = activity.getListView();
    }

    private void clickRow(int position) {
        // The adapter's item id is passed as a real click would pass it, and the looper is drained
        // so that posted player work runs.
        list.performItemClick(list.getChildAt(position), position, list.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MediaPlayer player() throws Exception {
        // The field is private. Each call reads whichever player the activity holds at that
        // moment, so after a switch it returns the new one.
        Field f = AnaMenu.class.getDeclaredField("mediaPlayer");
        f.setAccessible(true);
        return (MediaPlayer) f.get(activity);
    }

    private DataSource rawSource(int resId) throws IOException {
        // The source is built from the same descriptor, offset and length that a raw resource open
        // yields, so under the offset transform both sides compare equal.
        try (AssetFileDescriptor afd = activity.getResources().openRawResourceFd(resId)) {
            return DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        }
    }

    @Test
    public void rowClickPlaysItsSoundAndChecksIt_anotherRowSwitchesAndReleasesTheOld() throws Exception {
        clickRow(2);
        MediaPlayer first = player();
        assertEquals(rawSource(R.raw.araba3), shadowOf(first).getDataSource());
        assertEquals(State.STARTED, shadowOf(first).getState());
        assertEquals(2, list.getCheckedItemPosition());

        clickRow(4);
        // END means the old player was released, not just stopped.
        assertEquals(State.END, shadowOf(first).getState());
        assertEquals(rawSource(R.raw.araba5), shadowOf(player()).getDataSource());
        assertTrue(player().isPlaying());
        assertEquals(4, list.getCheckedItemPosition());
    }

    @Test
    public void clickOnPlayingRowStopsItAndClearsCheck() throws Exception {
        clickRow(1);
        // A second click on the playing row stops the sound instead of restarting it.
        clickRow(1);
        assertEquals(State.STOPPED, shadowOf(player()).getState());
        assertEquals(ListView.INVALID_POSITION, list.getCheckedItemPosition());
    }

    @Test
    public void playbackCompletionClearsCheck() throws Exception {
        clickRow(3);
        assertEquals(3, list.getCheckedItemPosition());
        // Running 100 ms past the 1000 ms duration lets the shadow player report completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DURATION_MS + 100));
        assertEquals(State.PLAYBACK_COMPLETED, shadowOf(player()).getState());
        assertEquals(ListView.INVALID_POSITION, list.getCheckedItemPosition());
    }

    @Test
    public void toggleIsStoredAndLoopsNextSound() throws Exception {
        ToggleButton toggle = activity.findViewById(R.id.toggleButton1);
        toggle.performClick();
        // The toggle is stored as 1 or 0 under KornaSes in the KornaSes preferences, and the next
        // sound played then loops.
        assertEquals(1, activity.getSharedPreferences("KornaSes", 0).getInt("KornaSes", -1));
        clickRow(0);
        assertTrue(player().isLooping());

        toggle.performClick();
        assertEquals(0, activity.getSharedPreferences("KornaSes", 0).getInt("KornaSes", -1));
    }

    @Test
    public void soundThatFailsShowsToastAndClearsCheck() throws Exception {
        // The IOException is raised when this source is set on a player, so row 5 fails to play.
        ShadowMediaPlayer.addException(rawSource(R.raw.araba6), new IOException("bozuk"));
        clickRow(5);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse(player().isPlaying());
        assertEquals(ListView.INVALID_POSITION, list.getCheckedItemPosition());
    }

    @Test
    public void volumeBarSetsMusicVolume() {
        SeekBar bar = activity.findViewById(R.id.sb_volumebar);
        AudioManager audio = activity.getSystemService(AudioManager.class);
        // The target always differs from the current progress, so the change listener fires: it is
        // 4 unless the bar already shows 4, in which case it is 3.
        int target = bar.getProgress() == 4 ? 3 : 4;
        bar.setProgress(target);
        assertEquals(target, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void hakkindaMenuStartsSettings() {
        shadowOf(activity).clickMenuItem(R.id.hakkinda);
        assertEquals(new ComponentName(activity, Settings.class),
                shadowOf(activity).getNextStartedActivity().getComponent());
    }
}
