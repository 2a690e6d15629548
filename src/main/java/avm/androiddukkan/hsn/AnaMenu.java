/*
 * Plays one of 34 bundled sound clips picked from a single-choice list, with a toggle that decides
 * whether the clip loops and a seek bar tied to the music stream volume. onCreate restores the
 * toggle from shared preferences, builds the list and wires every listener. A row click stops any
 * playing clip, stores the row id in plngID and calls LocalAudio, which maps that id to a raw
 * resource and starts a fresh MediaPlayer. clearSelection unchecks the rows when a clip ends,
 * fails, or is stopped by clicking its row again. The volume keys move both the stream and the
 * seek bar, and the back key and the exit menu item end the whole process.
 */
package avm.androiddukkan.hsn;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import fr.optimum.selectablelisttutorial.list.Item;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class AnaMenu extends ListActivity {
	private MediaPlayer mediaPlayer = null;
	private AudioManager amanager;
	private SeekBar volumeBar;
	private AssetFileDescriptor fileDesc;
	/**
	 * Id of the row whose clip was last requested; starts at 0. The click handler compares it with
	 * the clicked id to tell a stop click from a start click.
	 */
	private long plngID = 0;
	public static long lngduaokunusgelen = 0;
	private ToggleButton tbutton;
	private ListView listView; // used in the activity
	private ItemListAdapter adapter; // the adapter that contains the data
	private List<Item> data; // array of Items
	@Override
	public void onBackPressed() {
		// System.exit ends the whole process instead of just finishing the activity.
		System.exit(0);
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.listcheck);

		// reklam alanı
		LinearLayout layout = findViewById(R.id.reklam); 
		// The banner is built in code and placed into the layout container with id reklam.
		AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		layout.addView(adView); 
		AdRequest request = new AdRequest();
		adView.loadAd(request); 


		tbutton = findViewById(R.id.toggleButton1);
		// The toggle state is kept as an int under the key KornaSes, where 0 means off. A missing
		// key reads as 0, so the toggle starts unchecked on first launch.
		SharedPreferences mSharedPrefs11 = getSharedPreferences("KornaSes", Context.MODE_PRIVATE);
		int intAcikKapali = mSharedPrefs11.getInt("KornaSes", 0);
		if (intAcikKapali == 0) {
			tbutton.setChecked(false);
		} else {
			tbutton.setChecked(true);
		}

		tbutton
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						int intAcikKapali;
						// Reads the button itself rather than the isChecked argument; both give
						// the same value here.
						if (tbutton.isChecked()) {
							intAcikKapali = 1;
						} else {
							intAcikKapali = 0;
						}
						SharedPreferences mSharedPrefs1 = getSharedPreferences(
								"KornaSes", Context.MODE_PRIVATE);
						Editor mPrefsEditor1 = mSharedPrefs1.edit();
						mPrefsEditor1.putInt("KornaSes", intAcikKapali);
						// commit writes synchronously, but the stored value is read only in
						// onCreate. LocalAudio reads the button directly, so a change affects the
						// next clip started, not the one already playing.
						mPrefsEditor1.commit();

					}
				});

		// The bar's max is the stream's max volume, so progress values map one to one onto volume
		// steps: with a max of 15, progress 7 is volume 7.
		volumeBar = findViewById(R.id.sb_volumebar);
		// Get the audio manager
		amanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Set the seek bar max value to system's max music volume
		volumeBar.setMax(amanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		// Set the seek bar increment value
		volumeBar.setKeyProgressIncrement(1);
		// Set seek bar current value
		volumeBar.setProgress(amanager
				.getStreamVolume(AudioManager.STREAM_MUSIC));
		// Create the array list
		data = new ArrayList<Item>(10);
		// add the values
		data.add(new Item((long) 1, "Araba-1")); // pass id and name
		// The ids 1 to 34 here mirror the ids tested in LocalAudio, so a new row needs a matching
		// branch there.
		data.add(new Item((long) 2, "Araba-2"));
		data.add(new Item((long) 3, "Araba-3"));
		data.add(new Item((long) 4, "Araba-4"));
		data.add(new Item((long) 5, "Araba-5"));
		data.add(new Item((long) 6, "Araba-6"));
		data.add(new Item((long) 7, "Araba-7"));
		data.add(new Item((long) 8, "Araba-8"));
		data.add(new Item((long) 9, "Araba-9"));
		data.add(new Item((long) 10, "Araba-10"));
		data.add(new Item((long) 11, "Araba-11"));
		data.add(new Item((long) 12, "Araba-12"));
		data.add(new Item((long) 13, "Araba-13"));
		data.add(new Item((long) 14, "Araba-14"));
		data.add(new Item((long) 15, "Araba-15"));
		data.add(new Item((long) 16, "Araba-16"));
		data.add(new Item((long) 17, "Araba-17"));
		data.add(new Item((long) 18, "Araba-18"));
		data.add(new Item((long) 19, "Araba Alarm"));
		data.add(new Item((long) 20, "Ferrari"));
		data.add(new Item((long) 21, "Formula-1"));
		data.add(new Item((long) 22, "Gemi-1"));
		data.add(new Item((long) 23, "Gemi-2"));
		data.add(new Item((long) 24, "Gemi-3"));
		data.add(new Item((long) 25, "Tren-1"));
		data.add(new Item((long) 26, "Tren-2"));
		data.add(new Item((long) 27, "Tren-3"));
		data.add(new Item((long) 28, "Tren-4"));
		data.add(new Item((long) 29, "Ambulans"));
		data.add(new Item((long) 30, "Polis Siren-1"));
		data.add(new Item((long) 31, "Polis Siren-2"));
		data.add(new Item((long) 32, "Polis Siren-3"));
		data.add(new Item((long) 33, "Polis Siren-4"));
		data.add(new Item((long) 34, "Siren"));
		// create the adapter
		// this adapter will handle the layout and the data
		adapter = new ItemListAdapter(this, data);
		setListAdapter(adapter);
		// get the listview, this listview is defined in the xml
		// file this activity used (listcheck.xml)
		listView = getListView();
		// dont let the elements inside the list have focus
		// if you remove this, you will not be able to click the row
		// but instead you will have to click the checkbox
		listView.setItemsCanFocus(false);
		// set the list to handle single selection
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		// An idle player is created up front so the first click finds a non-null player whose
		// isPlaying is false, and it goes straight to starting a clip.
		mediaPlayer = new MediaPlayer();

		// Register OnSeekBarChangeListener event
		volumeBar
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					public void onStopTrackingTouch(SeekBar arg0) {
					}

					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// This fires for user drags and also for setProgress calls from onKeyDown,
						// so the stream is set either way. FLAG_SHOW_UI shows the system volume
						// panel.
						amanager.setStreamVolume(AudioManager.STREAM_MUSIC,
								progress, AudioManager.FLAG_SHOW_UI
										| AudioManager.FLAG_PLAY_SOUND);

					}
				});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// this method is fired when a row in the list is clicked

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// A click while a clip is playing always stops it. For example, with clip 5
				// playing, clicking row 5 stops it, clears the selection and returns. Clicking row
				// 7 stops clip 5 and then falls through to start clip 7. If nothing is playing,
				// even the same row starts again.
				if ((mediaPlayer != null)) {

					if (mediaPlayer.isPlaying()) {
						mediaPlayer.stop();
						if (plngID == id) {

							clearSelection();
							return;
						}
					}
				}

				try {


					// plngID is updated before playback is attempted, so it holds the new id even
					// when LocalAudio throws.
					plngID = id;
					// LocalAudio declares Exception, so the specific catches must come before the
					// final catch (Exception). Every failure path clears the selection and shows a
					// toast.
					LocalAudio();

				} catch (IllegalStateException e) {
					clearSelection();
					Toast.makeText(AnaMenu.this, e + " IllegalStateException",
							Toast.LENGTH_LONG).show();

				} catch (IllegalArgumentException e) {
					clearSelection();
					Toast.makeText(AnaMenu.this, e
							+ " IllegalArgumentException", Toast.LENGTH_LONG)
							.show();
				} catch (URISyntaxException e) {
					clearSelection();
					Toast.makeText(AnaMenu.this, e.toString()
							+ " URISyntaxException", Toast.LENGTH_LONG).show();

				} catch (IOException e) {
					// The IOException and general Exception branches show the same message.
					e.printStackTrace();
					if (!e.equals("")) {
						clearSelection();

						Toast
								.makeText(
										AnaMenu.this,
										"Dosyanız bozulmuş olduğundan, işleminizi gerçekleştiremiyorum, bozuk dosya silindi işleminizi yeniden deneyiniz...",
										Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (!e.equals("")) {
						clearSelection();
						Toast
								.makeText(
										AnaMenu.this,
										"Dosyanız bozulmuş olduğundan, işleminizi gerçekleştiremiyorum, bozuk dosya silindi işleminizi yeniden deneyiniz...",
										Toast.LENGTH_LONG).show();
					}

				}

				// The listener is set after LocalAudio has replaced the field, so it attaches to
				// the newest player. A looping player never completes, so the row stays checked
				// until it is stopped.
				mediaPlayer
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							public void onCompletion(MediaPlayer mp) {

								clearSelection();

							}
						});

			}
		});

	}

	/**
	 * Picks the raw clip by comparing plngID with each id from 1 to 34, then plays it on a new
	 * player.
	 */
	private void LocalAudio() throws Exception {
		if (plngID == 1)
			fileDesc = getResources().openRawResourceFd(R.raw.araba1);
		if (plngID == 2)
			fileDesc = getResources().openRawResourceFd(R.raw.araba2);
		if (plngID == 3)
			fileDesc = getResources().openRawResourceFd(R.raw.araba3);
		if (plngID == 4)
			fileDesc = getResources().openRawResourceFd(R.raw.araba4);
		if (plngID == 5)
			fileDesc = getResources().openRawResourceFd(R.raw.araba5);
		if (plngID == 6)
			fileDesc = getResources().openRawResourceFd(R.raw.araba6);
		if (plngID == 7)
			fileDesc = getResources().openRawResourceFd(R.raw.araba7);
		if (plngID == 8)
			fileDesc = getResources().openRawResourceFd(R.raw.araba8);
		if (plngID == 9)
			fileDesc = getResources().openRawResourceFd(R.raw.araba9);
		if (plngID == 10)
			fileDesc = getResources().openRawResourceFd(R.raw.araba10);
		if (plngID == 11)
			fileDesc = getResources().openRawResourceFd(R.raw.araba11);
		if (plngID == 12)
			fileDesc = getResources().openRawResourceFd(R.raw.araba12);
		if (plngID == 13)
			fileDesc = getResources().openRawResourceFd(R.raw.araba13);
		if (plngID == 14)
			fileDesc = getResources().openRawResourceFd(R.raw.araba14);
		if (plngID == 15)
			fileDesc = getResources().openRawResourceFd(R.raw.araba15);
		if (plngID == 16)
			fileDesc = getResources().openRawResourceFd(R.raw.araba16);
		if (plngID == 17)
			fileDesc = getResources().openRawResourceFd(R.raw.araba17);
		if (plngID == 18)
			fileDesc = getResources().openRawResourceFd(R.raw.araba18);
		if (plngID == 19)
			fileDesc = getResources().openRawResourceFd(R.raw.arabaalarm);
		if (plngID == 20)
			fileDesc = getResources().openRawResourceFd(R.raw.ferrari);
		if (plngID == 21)
			fileDesc = getResources().openRawResourceFd(R.raw.formula);
		if (plngID == 22)
			fileDesc = getResources().openRawResourceFd(R.raw.gemi1);
		if (plngID == 23)
			fileDesc = getResources().openRawResourceFd(R.raw.gemi2);
		if (plngID == 24)
			fileDesc = getResources().openRawResourceFd(R.raw.gemi3);
		if (plngID == 25)
			fileDesc = getResources().openRawResourceFd(R.raw.tren1);
		if (plngID == 26)
			fileDesc = getResources().openRawResourceFd(R.raw.tren2);
		if (plngID == 27)
			fileDesc = getResources().openRawResourceFd(R.raw.tren3);
		if (plngID == 28)
			fileDesc = getResources().openRawResourceFd(R.raw.tren4);
		if (plngID == 29)
			fileDesc = getResources().openRawResourceFd(R.raw.ambulans);
		if (plngID == 30)
			fileDesc = getResources().openRawResourceFd(R.raw.polis1);
		if (plngID == 31)
			fileDesc = getResources().openRawResourceFd(R.raw.polis2);
		if (plngID == 32)
			fileDesc = getResources().openRawResourceFd(R.raw.polis3);
		if (plngID == 33)
			fileDesc = getResources().openRawResourceFd(R.raw.polis4);
		if (plngID == 34)
			fileDesc = getResources().openRawResourceFd(R.raw.siren);

		if (fileDesc != null) {
			// A fresh player is built for each sound, and the field is replaced. onDestroy and the
			// click handler reach only the latest one, so the old one is released first.
			if (mediaPlayer != null)
				mediaPlayer.release();
			mediaPlayer = new MediaPlayer();
			// Raw resources live inside the app package file, so the offset and length select the
			// clip's bytes within that file.
			mediaPlayer.setDataSource(fileDesc.getFileDescriptor(), fileDesc
					.getStartOffset(), fileDesc.getLength());
			// The descriptor is closed once setDataSource has returned.
			fileDesc.close();
			// prepare is synchronous and blocks the UI thread until the clip is ready; it must
			// come before start.
			mediaPlayer.prepare();
			mediaPlayer.start();
			// Looping follows the toggle as it stands when the clip starts; later toggle changes
			// do not reach this player.
			if (tbutton.isChecked()) {
				mediaPlayer.setLooping(true);
			} else {
				mediaPlayer.setLooping(false);
			}

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// stop and release the sound player
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
	}

	/**
	 * Unchecks every row, which clears the single checked row in CHOICE_MODE_SINGLE.
	 */
	private void clearSelection() {
		// get the total number of items in the list
		int count = listView.getCount();
		// iterate over them
		for (int i = 0; i < count; i++) {
			// and clear each one
			listView.setItemChecked(i, false);
		}
	}

	/**
	 * Returning true consumes the volume keys, so the stream changes only through
	 * adjustStreamVolume here. The seek bar is then moved to match. Keys not listed return false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {

		case KeyEvent.KEYCODE_VOLUME_UP:
			amanager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			// Example: at volume 5, ADJUST_RAISE makes it 6, then the bar is set to 6. The seek
			// bar listener passes 6 to the stream, so one press is one step.
			volumeBar.setProgress(amanager
					.getStreamVolume(AudioManager.STREAM_MUSIC));
			return true;
		// Mirrors volume up: one press lowers the stream by one step, and the bar follows it.
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			amanager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			volumeBar.setProgress(amanager
					.getStreamVolume(AudioManager.STREAM_MUSIC));
			return true;
		// The back key ends the process the same way onBackPressed does.
		case KeyEvent.KEYCODE_BACK:
			System.exit(0);
			return true;
		}

		return false;
	}

	/**
	 * Fills the options menu from R.menu.menu; returning true lets it be shown.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}

	// Burda Menu Elemanı seçtiğimizde ne olacağı yazılıyor ...
	public boolean onOptionsItemSelected(MenuItem item) {
		// cikis ends the process and hakkinda opens the Settings activity. Any other item goes to
		// the superclass, and the two handled items return false.
		switch (item.getItemId()) {
		case R.id.cikis:
			System.exit(0);
			break;
		case R.id.hakkinda:
			Intent in = new Intent(this, Settings.class);
			startActivity(in);
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return false;
	}

}
