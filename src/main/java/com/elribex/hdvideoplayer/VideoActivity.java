/*
 * Lists every video in the device's external media store in a ListView and opens the Videoview
 * activity for the tapped row. onCreate sets up the toolbar and a banner ad, then starts an
 * interstitial load. It then calls init_phone_video_grid, which runs three identical media-store
 * queries into separate cursors. The adapter reads rows from the first cursor. The click listener
 * reads the tapped row from the first and third cursors and the following row from the second,
 * then passes those paths, the duration and the list size to Videoview as extras.
 */
package com.elribex.hdvideoplayer;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class VideoActivity extends AppCompatActivity {
	/**
	 * All three cursors come from the same query, so the same position should address the same
	 * video in each; vcurs is read one row ahead to supply the next file.
	 */
	private Cursor videocursor, vcurs, vcur_rewind;
	private int video_column_index, video_column_index2, video_column_index3;

	/**
	 * Reassigned before every read in getView and onItemClick, so the value left over from an
	 * earlier call is never relied on.
	 */
	int duration_column_index;

	/**
	 * The holder is created for each row and never attached as a tag, so it only groups the
	 * lookups made within one getView call.
	 */
	static class ViewHolder {

		TextView txtTitle;
		ImageView thumbImage;
		TextView txtduration;
		TextView txtSize;
	}

	@SuppressWarnings("deprecation")
	public class VideoAdapter extends BaseAdapter {
		private Context vContext;

		public VideoAdapter(Context c) {

			vContext = c;
		}

		/**
		 * count is last assigned from vcur_rewind in init_phone_video_grid, and it matches
		 * videocursor only while the three queries return the same rows.
		 */
		public int getCount() {

			return count;
		}

		/**
		 * Rows are identified by position alone; the video data is read from the cursor in
		 * getView.
		 */
		public Object getItem(int position) {

			return position;
		}

		public long getItemId(int position) {

			return position;
		}



		/**
		 * Each call moves the shared videocursor to the row, formats its duration and size, and
		 * then runs a second query to find the video id for the thumbnail.
		 */
		@SuppressLint("DefaultLocale")
        public View getView(int position, View convertView, ViewGroup parent) {
			System.gc();
			View v = null;
			// A new row view is inflated on every call; convertView is not reused
			if (v == null) {
				LayoutInflater li = LayoutInflater.from(vContext);
				v = li.inflate(R.layout.list_single, parent, false);
				ViewHolder viewHolder = new ViewHolder();

				viewHolder.txtTitle = (TextView) v.findViewById(R.id.txtTitle);
				viewHolder.txtSize = (TextView) v.findViewById(R.id.txtSize);
				viewHolder.txtduration = (TextView) v
						.findViewById(R.id.txtduration);
				viewHolder.thumbImage = (ImageView) v
						.findViewById(R.id.imgIcon);
				// The values are pixels, so the thumbnail box has the same pixel size on every
				// screen density.
				RelativeLayout.LayoutParams rr1 = new RelativeLayout.LayoutParams(
						600, 120);
				viewHolder.thumbImage.setLayoutParams(rr1);
				video_column_index = videocursor
						.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);

				videocursor.moveToPosition(position);
				duration_column_index = videocursor
						.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
				int duration = videocursor.getInt(duration_column_index);
				// For example, 125000 ms gives minutes 125000/60000 = 2 and seconds 5000/1000 = 5,
				// so the text is "02:05"; hours are not split out, so 90 minutes shows as "90:00".
				int minutes = (duration / (1000 * 60)) % (1000 * 60);
				int seconds = duration % (1000 * 60) / 1000;

				String time = String.format("%02d:%02d", minutes, seconds);

				videocursor.moveToPosition(position);
				String filenam = videocursor.getString(video_column_index);
				video_column_index = videocursor
						.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
				videocursor.moveToPosition(position);
				viewHolder.txtTitle.setText(filenam);
				// SIZE is in bytes and the integer division truncates, so 1536000 bytes shows as
				// 1500 and anything under 1024 bytes shows as 0.
				viewHolder.txtSize.setText(" Size(KB):"
						+ videocursor.getLong(video_column_index) / 1024);
				viewHolder.txtduration.setText(time);
	
				// The id is found by display name; if several videos share a name, moveToFirst
				// picks the first row the provider returns.
				String[] proj = { MediaStore.Video.Media._ID,
						MediaStore.Video.Media.DISPLAY_NAME,
						MediaStore.Video.Media.DATA };
				Cursor audio = getContentResolver().query(
						MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj,
						MediaStore.Video.Media.DISPLAY_NAME + "=?",
						new String[] { filenam }, null);
				audio.moveToFirst();

				long videoId = audio.getLong(audio
						.getColumnIndex(MediaStore.Video.Media._ID));
				audio.close();

				ContentResolver crThumb = getContentResolver();
				BitmapFactory.Options options = new BitmapFactory.Options();
				// inSampleSize 1 decodes the MINI_KIND thumbnail without downscaling.
				options.inSampleSize = 1;
				Bitmap curThumb = MediaStore.Video.Thumbnails.getThumbnail(
						crThumb, videoId, MediaStore.Video.Thumbnails.MINI_KIND,
						options);

				viewHolder.thumbImage.setImageBitmap(curThumb);

			}

			return v;
		}
	}

	String pos2;
	String filename;

	String[] thumbColumns = {MediaStore.Video.Media.DATA,
			MediaStore.Video.Thumbnails.VIDEO_ID};
	String filename3;
	int count, counts;
	/**
	 * Static, so it holds the list of the most recently created activity instance.
	 */
	public static ListView videolist;
	Spinner spinner2;
	ImageButton button_audio;

	/**
	 * The row count the adapter reports, sent to Videoview as "totals".
	 */
	int ss;
	int pos;
	MediaPlayer mMediaPlayer;
	ImageView arrow;
	Animation myAnimation;
	ImageView move;
	Bundle getBundle;

	/**
	 * Static, so each call to InterstitialAdmob_Load replaces the instance shared by all activity
	 * instances.
	 */
	public static InterstitialAd interstitialAd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);
		SharedPreferences prefs = getSharedPreferences("YOUR_PREF_NAME",
				Context.MODE_PRIVATE);
		// Defaults to 0 when the preference has never been written.
		snowDensity = prefs.getInt("SNOW_DENSITY", 0);

		getBundle = getIntent().getExtras();

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

// Look up the AdView as a resource and load a request.
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		InterstitialAdmob_Load();

		init_phone_video_grid();
		// Must come after init_phone_video_grid, which assigns videolist and its adapter.
		ss = videolist.getAdapter().getCount();
	}





	AdRequest adRequest;
	private void init_phone_video_grid() {
		System.gc();
		String[] proj = { MediaStore.Video.Media._ID,
				MediaStore.Video.Media.DATA,
				MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE,
				MediaStore.Video.Media.DURATION };
		// A null selection and null sort order return every external video in the provider's
		// default order; managedQuery ties the cursor's lifecycle to this activity.
		videocursor = this.managedQuery(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj, null, null,
				null);
		count = videocursor.getCount();
		videolist = (ListView) findViewById(R.id.video_list);
		videolist.setAdapter(new VideoAdapter(getApplicationContext()));
		videolist.setOnItemClickListener(videogridlistener);

		// Uses the same projection, so column indexes and row positions line up with videocursor.
		vcurs = this.managedQuery(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj, null, null,
				null);
		count = vcurs.getCount();

		vcur_rewind = this.managedQuery(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj, null, null,
				null);
		count = vcur_rewind.getCount();

	}

	private AdapterView.OnItemClickListener videogridlistener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView parent, View v, int position,
								long id) {
			System.gc();

			video_column_index = videocursor
					.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);

			video_column_index2 = vcurs
					.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);

			video_column_index3 = vcur_rewind
					.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);

			videocursor.moveToPosition(position);
			// When the last row is tapped, this moves past the end of vcurs, which the isAfterLast
			// check below turns into a null filename2.
			vcurs.moveToPosition(position + 1);
			// vcur_rewind sits on the same row as videocursor, so filename3 is the tapped file's
			// path again.
			vcur_rewind.moveToPosition(position);

			filename = videocursor.getString(video_column_index);
			filename2 = vcurs.isAfterLast() ? null : vcurs.getString(video_column_index2);
			filename3 = vcur_rewind.getString(video_column_index3);

			duration_column_index = videocursor
					.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
			int duration = videocursor.getInt(duration_column_index);
			int minutes = (duration / (1000 * 60)) % (1000 * 60);
			int seconds = duration % (1000 * 60) / 1000;
			String time = String.format("%02d:%02d", minutes, seconds);

			// Videoview reads these extras by their exact key strings, so renaming a key here
			// breaks playback setup.
			Intent i = new Intent(VideoActivity.this, Videoview.class);
			i.putExtra("videofilename", filename);
			i.putExtra("durations", time);
			i.putExtra("pos2", pos2);
			i.putExtra("totals", ss);
			i.putExtra("possttion", position);
			i.putExtra("videofilename2", filename2);
			i.putExtra("videofilename3", filename3);

			startActivity(i);

		}
	};

	/**
	 * The first branch returns true when either mobile or Wi-Fi is connected or connecting, and it
	 * shows the banner and loads adRequest into it.
	 */
	private boolean checkInternetConenction() {
		// get Connectivity Manager object to check connection
		boolean connectionStatus = false;
		getBaseContext();
		ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED
				|| connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == (NetworkInfo.State.CONNECTING)
				|| connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == (NetworkInfo.State.CONNECTING)
				|| connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {

			mAdView.setVisibility(View.VISIBLE);
			mAdView.loadAd(adRequest);

			connectionStatus = true;
		} else if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.DISCONNECTED
				|| connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.DISCONNECTED) {

			mAdView.setVisibility(View.GONE);
		}
		return connectionStatus;
	}

	int snowDensity;
	AdView mAdView;


	@Override
	public void onBackPressed() {
		// finish is called first, so the activity closes even though the super call would also
		// finish it.
		finish();
		super.onBackPressed();
	}

	String filename2;

	/**
	 * Each call builds a new interstitial with the unit id from the string resource and starts
	 * loading it; displaying it happens outside this class.
	 */
	public void InterstitialAdmob_Load() {


		interstitialAd = new InterstitialAd(VideoActivity.this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.intersitialid));

		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);

	}


}
