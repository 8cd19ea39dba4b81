/*
 * Plays a chosen video and lets the user pick a time range on a range bar. It runs an ffmpeg
 * command that writes one frame every few seconds of that range into a temporary folder, then
 * lists the frames in a horizontal picker. The video path and title arrive as intent extras in
 * onCreate. Two Handler loops drive the range bar during playback: one moves the left pin to the
 * playing second every 500 ms, and the other hides the bar 2 seconds after play starts. OnComplete
 * starts a background scan of the temporary folder that fills the picker, and saveImageClick hands
 * selected frames to Utils.moveCopy, shows ads and opens ConvertedVideos.
 */
package com.belvetro.videotoimageconverter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appyvet.materialrangebar.RangeBar;
import com.isapanah.awesomespinner.AwesomeSpinner;
import com.alnera.Add.AdClickListener;
import com.alnera.Add.AdCloseListener;
import com.alnera.Add.AdControllerPanel_test;
import com.alnera.adapter.GridSpacingItemDecoration;
import com.alnera.adapter.RecycleAdapterCheck;
import com.alnera.datamodel.ImageFile;
import com.alnera.ffmpegRander.RenderingModelClass;
import com.alnera.utils.FileUtils;
import com.alnera.utils.NetInfo;
import com.alnera.utils.print;
import com.netcompss.ffmpeg4android.GeneralUtils;
import com.skydoves.elasticviews.ElasticImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

import net.video.trimmer.util.TimeUtils;
import net.video.trimmer.util.Utils;

public class MainActivityMain extends AppCompatActivity implements RenderingModelClass.onImageRenderingNotify {

    /**
     * Folder that ffmpeg frames are written to and scanned from; deleteAllFile empties it before
     * each extraction and on destroy, sparing .log and .lic files.
     */
    public static final String DEFAULT_PATH = FileUtils.getLocalPath() + "/ARC_VTPTEMP" + File.separator;
    public static final String DEFAULT_PATH_MAIN = FileUtils.getLocalPath() + "/ARC_VTP" + File.separator;
    public MediaPlayer mediaPlayer;
    @Bind(R.id.playPause)
    ElasticImageView playPauseBtn;
    @Bind(R.id.saveImage)
    ElasticImageView saveImage;
    Context con;
    VideoView videoPlayer = null;
    RecyclerView recyclerView;
    TextView titletext;
    public AdControllerPanel_test adControllerPanel_test;
    private String videoUrl;
    private RangeBar rangebar;
    /**
     * True while the range bar is showing; mRunnable only moves the pin when this is set and the
     * user is not touching the bar.
     */
    private boolean rangebarVisible = true;
    /**
     * Last left-pin index, in seconds, that was sought to, so repeated change events for the same
     * pin do not seek again.
     */
    private int seekMove = 0;
    /**
     * Set between ACTION_DOWN and ACTION_UP on the range bar, so the change listener seeks only
     * during the user's drags and mRunnable leaves the pins alone meanwhile.
     */
    private boolean rangeBarUserAction = false;
    private LinearLayout add_lay;
    /**
     * Interval in seconds between extracted frames, passed to ffmpeg as the rate
     * 1/secondsPerImage; set in spinnerCall.
     */
    private int secondsPerImage;
    /**
     * Image file extension for the ffmpeg output; spinnerCall sets the default png.
     */
    private String imageFormate = "";
    /**
     * Frames last listed by LoadAsync; saveImageClick reads their selected flags and removes the
     * ones it handles. This stays null until the first extraction completes.
     */
    private ArrayList<ImageFile> allTempImage;
    private RecycleAdapterCheck adapter;
    Handler handler_rangeBar = new Handler();
    /**
     * Runs 2000 ms after rangeBarVisible and hides the range bar only if the video is still
     * playing; the null check guards against a cleared videoPlayer.
     */
    Runnable mRunnable_rangeBar = new Runnable() {
        public void run() {
            if (videoPlayer != null) {
                if (videoPlayer.isPlaying()) {
                    rangebar.setVisibility(View.GONE);
                    rangebarVisible = false;
                }
            }
        }
    };
    Handler handler = new Handler();
    /**
     * Progress loop that, while playing, moves the left pin to the current second and keeps the
     * right pin; for example 12,400 ms gives index 12. It reposts itself through updateProgress,
     * so the loop ends once playback stops because nothing is reposted.
     */
    Runnable mRunnable = new Runnable() {
        public void run() {
            if (videoPlayer.isPlaying()) {
                if (rangeBarUserAction == false && rangebarVisible == true) {
                    rangebar.setRangePinsByIndices((videoPlayer.getCurrentPosition() / 1000), rangebar.getRightIndex());
                }
                updateProgress();
            }
        }
    };
    private boolean sourceFound = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this precedes the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getWindowManager().getDefaultDisplay();
        setContentView(R.layout.activity_main);
        con = this;
        // Fills playPauseBtn and saveImage and wires the four click handlers through the binder;
        // it needs the layout set just above.
        ButterKnife.bind(this);
        adControllerPanel_test = new AdControllerPanel_test(this);
        adControllerPanel_test.LoadRewardVideo(this);
        add_lay = findViewById(R.id.layout_adview);
        titletext = findViewById(R.id.titletext);
        rangebar = findViewById(R.id.rangebar1);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls onBackPressed directly, so this button does not go through the exit dialog
                // that onKeyDown shows for the hardware back key.
                onBackPressed();
            }
        });
        // initUI must run before startVideo because it assigns videoPlayer.
        initUI();
        Bundle extras = getIntent().getExtras();
        // Without extras no video is set, so videoUrl stays null and InfoDialog returns at once.
        if (extras != null) {
            videoUrl = extras.getString("videoPath");
            String title = extras.getString("title");
            getSupportActionBar().setTitle(null);
            titletext.setText(title);
            startVideo(videoUrl);
        }
        // The save button stays hidden until loadImageFiles has frames to offer.
        saveImage.setVisibility(View.GONE);
        loadRecycleView();
        spinnerCall();
        // The bar stays disabled until onPrepared knows the duration and sets the tick range.
        rangebar.setEnabled(false);
        rangebar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex,
                                              int rightPinIndex, String leftPinValue, String rightPinValue) {

                // Pin indices are whole seconds, so index 7 seeks to 7000 ms; only changes made
                // while the user is touching the bar cause a seek.
                if (seekMove != leftPinIndex & rangeBarUserAction == true) {
                    seekMove = leftPinIndex;
                    videoPlayer.seekTo(seekMove * 1000);

                }
            }
        });
        rangebar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN keeps the bar shown and cancels its pending hide, and ACTION_UP
                // restarts the 2 second hide timer. Returning false lets the range bar still
                // handle the touch itself.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    rangeBarUserAction = true;
                    rangeBarDisable();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    rangeBarUserAction = false;
                    rangeBarVisible();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                }
                return false;
            }
        });

        // The banner is loaded only when online; offline, its container is hidden.
        if (NetInfo.isOnline(con)) {
            adControllerPanel_test.LoadBanner(this, add_lay);
        } else {
            add_lay.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.info)
    public void infoDialog() {
        InfoDialog();
    }

    @OnClick(R.id.confirm)
    public void confirmDialog() {
        if (GeneralUtils.checkIfFileExistAndNotEmpty(videoUrl)) {
            // Old frames are removed first so the list built afterwards holds only this run's
            // output.
            deleteAllFile();
            RenderingModelClass obj = new RenderingModelClass(this, MainActivityMain.this, "");
            // ffmpeg replaces %04d with a four-digit counter, so a base name of clip gives
            // clip0001.png, clip0002.png and so on inside DEFAULT_PATH.
            String outFilepathdesti =
                    DEFAULT_PATH
                            + FileUtils.getFileName(Utils.getFileName(videoUrl))
                            + "%04d"
                            + "." + imageFormate;
            // Pins are in seconds, so left 10 and right 40 give -ss 10 -t 30, taking frames from
            // the stretch between 10 s and 40 s.
            int durationS = rangebar.getRightIndex() - rangebar.getLeftIndex();
            int startS = rangebar.getLeftIndex();
            obj.setmDestinationFilePath(outFilepathdesti, titletext.getText().toString());

            // -r 1/secondsPerImage writes one image every secondsPerImage seconds; -an drops audio
            // and -y overwrites. With secondsPerImage 12, a 30 second range gives about 2 or 3
            // images.
            obj.executeCommands(new String[]{"ffmpeg", "-y", "-i", videoUrl, "-strict", "experimental", "-an", "-r", "1/" + secondsPerImage, "-ss", Integer.toString(startS), "-t", Integer.toString(durationS), outFilepathdesti});
        } else {
            Toast.makeText(getApplicationContext(), videoUrl + " not found", Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.saveImage)
    public void saveImageClick() {
        // Selected items are handled and removed inside the loop; haveSelected records whether any
        // existed.
        boolean haveSelected = false;

        if (allTempImage != null) {
            for (int i = 0; i < allTempImage.size(); i++) {
                print.message("allTempImage" + allTempImage.get(i).getName() + "." + allTempImage.get(i).getType());
                if (allTempImage.get(i).getSelected()) {
                    haveSelected = true;
                    Utils.moveCopy(allTempImage.get(i).getName() + "." + allTempImage.get(i).getType(), allTempImage.get(i).getName() + "." + allTempImage.get(i).getType());
                    allTempImage.remove(i);
                    // stay on this index, the next item has shifted into it
                    i--;
                }
            }
        }
        if (!haveSelected) {
            Toast.makeText(con, "Please select at least one item", Toast.LENGTH_SHORT).show();
        } else {

            // Both branches end by opening ConvertedVideos: directly when rewardDone is true,
            // otherwise after a second ad is closed.
            adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                @Override
                public void onAdClosed(boolean rewardDone) {
                    if (!rewardDone) {
                        adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                            @Override
                            public void onAdClosed() {
                                Intent intent = new Intent(MainActivityMain.this, ConvertedVideos.class);
                                startActivity(intent);
                            }
                        });

                    } else {
                        Intent intent = new Intent(MainActivityMain.this, ConvertedVideos.class);
                        startActivity(intent);

                    }
                }
            });
        }
    }

    @OnClick(R.id.playPause)
    public void playPauseClick() {
        // Clicks are ignored after onDestroy has cleared videoPlayer.
        if (videoPlayer != null) {
            playPauseEvent();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending runnables are removed so neither touches the views or the player after
        // destruction.
        if (handler != null)
            handler.removeCallbacks(mRunnable);
        if (handler_rangeBar != null)
            handler_rangeBar.removeCallbacks(mRunnable_rangeBar);
        // Temporary frames that saveImageClick did not handle are deleted along with the activity.
        deleteAllFile();
        videoPlayer = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("onPause()", "onPause()");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the picker when returning to this screen, for example from ConvertedVideos.
        noifyRecycleView();
        Log.e("onResume()", "onResume()");
    }

    /**
     * Empty start callback of the rendering notify interface this activity implements.
     */
    @Override
    public void OnStart() {

    }

    /**
     * Background scan of the temporary folder, run after extraction completes. doInBackground
     * returns "OK" when the folder has no entries, which onPostExecute turns into a toast.
     * Otherwise it returns null after building listItems, which is handed to loadImageFiles on the
     * UI thread.
     */
    private class LoadAsync extends AsyncTask<Void, Void, String> {
        private ProgressDialog dialog;
        private ArrayList<ImageFile> listItems;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(MainActivityMain.this);
            dialog.setMessage(getString(R.string.loading));
            dialog.show();
        }

        @Override
        protected String doInBackground(Void... strings) {
            File[] listAllFile = FileUtils.getInstance(MainActivityMain.this).getTempListVideo();
            // Sorts newest first, so a file with a larger lastModified comes before an older one.
            Arrays.sort(listAllFile, new Comparator() {
                public int compare(Object o1, Object o2) {
                    if (((File) o1).lastModified() > ((File) o2).lastModified()) {
                        return -1;
                    } else if (((File) o1).lastModified() < ((File) o2).lastModified()) {
                        return +1;
                    } else {
                        return 0;
                    }
                }
            });
            // An empty folder takes the "OK" path, while a folder holding only non-images returns
            // null with an empty listItems.
            if (listAllFile.length <= 0) {
                return "OK";
            } else {
                listItems = new ArrayList<>();
                for (File f : listAllFile) {
                    if (!f.isDirectory()) {
                        String fileName = f.getName();
                        String fileNameExtension = FileUtils.getFileType(fileName);
                        // Only png and jpg files, in any letter case, become ImageFile entries,
                        // and each starts unselected.
                        if (fileNameExtension.toLowerCase().equals("png") || fileNameExtension.toLowerCase().equals("jpg")) {
                            fileName = FileUtils.getFileName(fileName);
                            String imagePath = f.getPath();
                            final Date imageLastModified = FileUtils.getFileLastModified(imagePath);
                            listItems.add(new ImageFile(fileName, fileNameExtension, imagePath, false, imageLastModified));
                        } else {
                            Log.d("myLog", "Do not add");
                        }
                    } else {
                        Log.d("myLog", "Is directory");
                    }

                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String status) {
            super.onPostExecute(status);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (status != null) {
                Toast.makeText(MainActivityMain.this, "You do not have any video!", Toast.LENGTH_SHORT).show();
            } else {
                if (listItems != null) {
                    loadImageFiles(listItems);
                }
            }
        }
    }

    private void spinnerCall() {
        // These defaults hold until the spinners change them; 5 seconds is what an entry of 12 per
        // minute gives.
        secondsPerImage = 5;
        imageFormate = "png";
        AwesomeSpinner videoSizeSpinner = findViewById(R.id.videoSize);
        AwesomeSpinner imageFormateSpinner = findViewById(R.id.videoQuality);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.imagePerMin, android.R.layout.simple_spinner_item);
        ArrayAdapter<CharSequence> imageFormateadapter = ArrayAdapter.createFromResource(this, R.array.imageFormat, android.R.layout.simple_spinner_item);
        videoSizeSpinner.setAdapter(adapter, 0);

        // Touching the interval spinner pauses playback if it is running, using the same toggle as
        // the play button.
        videoSizeSpinner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(con, "video size", Toast.LENGTH_SHORT).show();
                if (videoPlayer != null) {
                    if (videoPlayer.isPlaying()) {
                        playPauseEvent();
                    }
                }

            }
        });
        imageFormateSpinner.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Toast.makeText(con, "videoQuality", Toast.LENGTH_SHORT).show();
                return false;
            }
        });


        videoSizeSpinner.setOnSpinnerItemClickListener(new AwesomeSpinner.onSpinnerItemClickListener<String>() {
            @Override
            public void onItemSelected(int position, String itemAtPosition) {
                // Entries count images per minute and are turned into seconds per image by integer
                // division: 12 gives 5 and 7 gives 8.
                secondsPerImage = 60 / Integer.parseInt(itemAtPosition);
                print.message("secondsPerImage" + secondsPerImage);
            }
        });

        imageFormateSpinner.setAdapter(imageFormateadapter, 0);
        imageFormateSpinner.setOnSpinnerItemClickListener(new AwesomeSpinner.onSpinnerItemClickListener<String>() {
            @Override
            public void onItemSelected(int position, String itemAtPosition) {
                // The chosen entry text becomes the output extension directly.
                imageFormate = itemAtPosition;
            }
        });


    }

    private void startVideo(String path) {
        try {
            // Exceptions here are only logged; errors reported later during playback go to the
            // OnErrorListener set in initUI.
            videoPlayer.setVideoPath(path);
            videoPlayer.requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initUI() {
        videoPlayer = findViewById(R.id.fullvideoview);
        MediaController mc = new MediaController(MainActivityMain.this);
        mc.setAnchorView(videoPlayer);
        // No media controller is attached; playback is toggled by touching the video or the play
        // button.
        videoPlayer.setMediaController(null);
        videoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });


        // Once the video is prepared, the range bar spans 0 to the duration in whole seconds and
        // becomes usable; for example 95,800 ms gives ticks 0 to 95.
        videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        return false;
                    }
                });
                mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    }
                });
                int duration = videoPlayer.getDuration() / 1000;
                rangebar.setEnabled(true);

                rangebar.setTickStart(0f);
                rangebar.setTickEnd(duration);
            }
        });


        // Each touch event toggles play and pause; returning false leaves the event unconsumed.
        videoPlayer.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                playPauseEvent();
                return false;
            }
        });

        videoPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {

                showProperErrorMessage(mp, what);

                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
    }

    private void playPauseEvent() {
        // The button appears on each toggle and is hidden again 1500 ms later by the delayed
        // runnable below.
        playPauseBtn.setVisibility(View.VISIBLE);
        if (videoPlayer.isPlaying()) {
            playPauseBtn.setImageResource(R.drawable.play);
            videoPlayer.pause();
            // Pausing stops the progress loop and keeps the range bar shown with no hide pending.
            if (handler != null)
                handler.removeCallbacks(mRunnable);

            rangeBarDisable();
        } else {
            playPauseBtn.setImageResource(R.drawable.pause);
            videoPlayer.start();
            // Starting playback shows the bar, schedules its hide in 2 s and restarts the 500 ms
            // progress loop.
            rangeBarVisible();
            updateProgress();

        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                playPauseBtn.setVisibility(View.GONE);
            }
        }, 1500);

    }

    private void rangeBarVisible() {
        rangebarVisible = true;
        rangebar.setVisibility(View.VISIBLE);
        handler_rangeBar.postDelayed(mRunnable_rangeBar, 2000);
    }

    /**
     * Keeps the bar shown and cancels any pending hide, so it stays up while paused or dragged.
     */
    private void rangeBarDisable() {
        if (handler_rangeBar != null)
            handler_rangeBar.removeCallbacks(mRunnable_rangeBar);
        rangebarVisible = true;
        rangebar.setVisibility(View.VISIBLE);
    }

    private void updateProgress() {
        // One tick of the progress loop; mRunnable calls back here while the video plays.
        handler.postDelayed(mRunnable, 500);
    }

    private void InfoDialog() {
        // No dialog is shown without a video path.
        if (videoUrl == null || videoUrl.length() == 0)
            return;
        // Any failure while gathering the details, such as missing metadata making parseInt throw,
        // lands in the empty catch and no dialog is shown.
        try {

            String name = "Name : " + Utils.getFileName(videoUrl);
            String path = "Path : " + videoUrl;
            String VideoResulation = "Resulation : " + getVideoHeightWidth(videoUrl);
            String VideoBitrate = "Bitrate : " + getVideoBitrate(videoUrl) + "bps";
            String VideoSize = "Size : " + Utils.getFileSizeInFormat(Utils.getFileSize(videoUrl));
            String duration = "Duration : " + TimeUtils.toFormattedTime(videoPlayer.getDuration());

            AlertDialog.Builder a = new AlertDialog.Builder(MainActivityMain.this);
            a.setTitle("Info");

            a.setMessage(name
                    + "\n..................\n"
                    + path
                    + "\n..................\n"
                    + VideoResulation
                    + "\n..................\n"
                    + VideoBitrate
                    + "\n..................\n"
                    + VideoSize
                    + "\n..................\n"
                    + duration
                    + "\n..................\n"
            );
            a.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();

                }
            });
            AlertDialog alertDurationBox = a.create();
            alertDurationBox.show();
        } catch (Exception e) {

        }
    }

    private void deleteAllFile() {
        // Only direct children are examined. If DEFAULT_PATH is not a directory nothing is
        // deleted, but the save button is still hidden.
        File f = new File(DEFAULT_PATH);
        if (f.isDirectory()) {
            String[] children = f.list();
            for (int i = 0; i < children.length; i++) {
                File d = new File(f, children[i]);
                String fileNameExtension = FileUtils.getFileType(d.getName());
                // Files ending in .log or .lic are kept; every other child is deleted.
                if (!(fileNameExtension.toLowerCase().equals("log")
                        || fileNameExtension.toLowerCase().equals("lic"))) {
                    d.delete();
                }
            }
        }
        saveImage.setVisibility(View.GONE);
    }

    /**
     * Returns width by height from the file metadata, for example "1920x1080"; the retriever is
     * released in finally even when parsing throws.
     */
    private String getVideoHeightWidth(String mVideoPath) throws IOException {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(mVideoPath);
            int mVideoHeight = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int mVideoWidth = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            return mVideoWidth + "x" + mVideoHeight;
        } finally {
            mediaMetadataRetriever.release();
        }
    }

    /**
     * Converts the bitrate metadata from bits per second to whole thousands; for example 2,500,000
     * gives "2500k".
     */
    private String getVideoBitrate(String mVideoPath) throws IOException {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(mVideoPath);
            int bitrate = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            bitrate = bitrate / 1000;
            return bitrate + "k";
        } finally {
            mediaMetadataRetriever.release();
        }
    }

    /**
     * Maps MediaPlayer codes to string resources; any code not listed keeps the unknownError
     * message.
     */
    private void showProperErrorMessage(MediaPlayer mp, int what) {
        String msg = getString(R.string.unknownError);
        if (what == MediaPlayer.MEDIA_ERROR_IO) {
            msg = getString(R.string.fileOrNetworkError);
        } else if (what == MediaPlayer.MEDIA_ERROR_MALFORMED) {
            msg = getString(R.string.bitstreamIsNot);
        } else if (what == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
            msg = getString(R.string.TheVideoIsStreamed);
        } else if (what == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
            msg = getString(R.string.someOperationTakes);
        } else if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
            msg = getString(R.string.unspecifiedMedia);
        } else if (what == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
            msg = getString(R.string.bitstreamIsConforming);
        } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING) {
            msg = getString(R.string.theVideoIstooComplex);
        } else if (what == MediaPlayer.MEDIA_INFO_NOT_SEEKABLE) {
            msg = getString(R.string.theMediaCannotBe);
        }
        Toast.makeText(con, msg, Toast.LENGTH_SHORT).show();
    }

    //--------------- FFMPEG
    public void OnError(String message) {
        // A failed ffmpeg run shows an error dialog whose button closes the activity.
        Error();
    }

    public void OnComplete(String destinyPath) {
        // A successful extraction leads to LoadAsync scanning DEFAULT_PATH for the written frames.
        showUpdateDialog(destinyPath);
    }

    private void showUpdateDialog(final String destinyPath) {
        new LoadAsync().execute();
    }

    private void Error() {
        AlertDialog.Builder a = new AlertDialog.Builder(MainActivityMain.this);
        a.setTitle("Error");

        a.setMessage("Error : Sorry, File format is not supported for this file or device");
        a.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                // Dismissing this dialog also finishes the activity.
                finish();
            }
        });
        AlertDialog alertDurationBox = a.create();
        alertDurationBox.show();
    }

    private void loadRecycleView() {

        recyclerView = findViewById(R.id.recycler_view_check);
        // A horizontal grid with one span lays the frames out as a single scrolling row.
        GridLayoutManager manager = new GridLayoutManager(con, 1, GridLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, dpToPx(5), true));

    }

    private void loadImageFiles(ArrayList<ImageFile> imageFiles) {
        // imageFiles is both given to the adapter and stored in allTempImage, which saveImageClick
        // scans for selections.
        adapter = new RecycleAdapterCheck(this, con, imageFiles);
        recyclerView.setAdapter(adapter);
        saveImage.setVisibility(View.VISIBLE);
        allTempImage = imageFiles;

    }

    private void noifyRecycleView() {
        if (adapter != null)
            adapter.noifyRecycleView();
    }

    private int dpToPx(int dp) {
        // Converts using the screen density and rounds to the nearest pixel; for example 5 dp at
        // density 2.0 is 10 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    public int getwidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public int getHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        return displayMetrics.heightPixels;
    }

    /**
     * Exit finishes the activity through exit(), while Not Yet only dismisses the dialog.
     */
    public void alartboxBackBtn(String title, String mymessage) {
        AlertDialog.Builder alartbox = new AlertDialog.Builder(this);
        alartbox.setTitle(title);
        alartbox.setMessage(mymessage);
        alartbox.setIcon(R.drawable.icon);
        alartbox.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                exit();
            }
        });
        alartbox.setNegativeButton("Not Yet", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();

            }
        });
        alartbox.show();
    }

    public void exit() {
        Log.e("onexit()", "onexit()");
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press shows the exit confirmation and consumes the key; repeats and other
        // keys fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            alartboxBackBtn(getResources().getString(R.string.app_name),
                    getResources().getString(R.string.exit));
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


}
