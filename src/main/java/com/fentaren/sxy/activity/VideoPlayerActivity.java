/*
 * Shows one video course: a player area at the top, a sticky tab bar, and three sections (a web
 * view description, lecturers and a lesson list), plus a buy bar when the course can't be played.
 * On each resume it reads the Course from the intent and posts to the video-detail endpoint. When
 * can_play is 1, it fetches the first lesson's play auth, and playVideo builds a fresh player and
 * prepares it. A main-thread Handler runs refreshProgress every second to move the seek bar. The
 * booleans progressPaused, isPlaying, playCompleted and isFirstLoad are shared by the listeners
 * and click handlers and decide whether playback starts, whether the bar updates and whether the
 * replay image shows. Orientation changes swap between a 16:9 portrait layout and a full-screen
 * landscape one, and lesson clicks and payment results arrive as EventBus events.
 */
package com.fentaren.sxy.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayer.utils.VcPlayerLog;
import com.aliyun.vodplayerview.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.fentaren.sxy.R;
import com.fentaren.sxy.adapter.SxyTeacherIntroductionRecyclerAdapter;
import com.fentaren.sxy.adapter.VideoClassAdapter;
import com.fentaren.sxy.base2.DataViewInitializer;
import com.fentaren.sxy.base2.Marker;
import com.fentaren.sxy.bean.Course;
import com.fentaren.sxy.bean.OrderResponse;
import com.fentaren.sxy.bean.VideoDetail;
import com.fentaren.sxy.bean.VideoPlayAuthResponse;
import com.fentaren.sxy.bean.VideoResponse;
import com.fentaren.sxy.bean.course.ClassDetailModel;
import com.fentaren.sxy.bean.event.MessageEvent;
import com.fentaren.sxy.bean.request.BaseParams;
import com.fentaren.sxy.bean.user.User;
import com.fentaren.sxy.config.AppConfig;
import com.fentaren.sxy.config.ErrorCodes;
import com.fentaren.sxy.database.DaoWrapper;
import com.fentaren.sxy.net.HttpClient;
import com.fentaren.sxy.utils.AppManager;
import com.fentaren.sxy.utils.Base64Utils;
import com.fentaren.sxy.utils.InputMethodUtils;
import com.fentaren.sxy.utils.JsonUtils;
import com.fentaren.sxy.utils.LoginUtils;
import com.fentaren.sxy.utils.NetworkUtils;
import com.fentaren.sxy.utils.PlayerPrefs;
import com.fentaren.sxy.utils.TimeUtils;
import com.fentaren.sxy.utils.ViewInject;
import com.fentaren.sxy.view.TopSuspensionScrollView;
import com.fentaren.sxy.view.WuFuWebView;
import com.fentaren.sxy.view.dialog.TwoButtonDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPlayerActivity extends Activity
        implements View.OnClickListener, DataViewInitializer, Marker, TopSuspensionScrollView.ScrollListener {

    /**
     * Loaded into the description web view. When the page then navigates to its callback URL,
     * loadIntroduction hands it the course description.
     */
    private static final String COURSE_DETAIL_URL = AppConfig.H5_BASE_URL + "page/course_detail.html";

    @ViewInject(id = R.id.img_video_cover)
    ImageView videoCover;

    @ViewInject(id = R.id.sxy_class_detail_tv_class_introduction_original_indicator)
    View classIntroIndicator;
    @ViewInject(id = R.id.sxy_class_detail_tv_master_teacher_original_indicator)
    View masterTeacherIndicator;
    @ViewInject(id = R.id.sxy_class_detail_tv_class_schedule_original_indicator)
    View classScheduleIndicator;

    @ViewInject(id = R.id.tv_course_title)
    TextView courseTitle;
    @ViewInject(id = R.id.tv_teacher)
    TextView teacherText;
    @ViewInject(id = R.id.btn_buy)
    Button buyButton;
    @ViewInject(id = R.id.btn_buy1)
    Button buyButtonAlt;

    @ViewInject(id = R.id.sxy_class_detail_tv_class_discount_price)
    TextView discountPriceText;
    @ViewInject(id = R.id.sxy_class_detail_tv_class_qx)
    TextView classQxText;

    /**
     * Pixel metrics that measureLayout reads through View.post. They stay 0 until the first posted
     * runnable has run, so scroll math before then works with zeros.
     */
    int videoTop;
    int videoHeight;
    int videoWidth;
    int titleBarHeight;

    /**
     * Tops of the three detail sections. Tapping a tab scrolls to the matching one.
     */
    int introductionTop;
    int teacherTop;
    int classTop;

    private AliyunVodPlayer player;
    private SxyTeacherIntroductionRecyclerAdapter teacherAdapter;
    private VideoClassAdapter classAdapter;

    private Course course;
    private VideoDetail videoDetail;
    /**
     * The last state read by startPlayback or suspendPlayer. On the way back, resumePlayer uses it
     * to restore either the pause or the playback.
     */
    private IAliyunVodPlayer.PlayerState playerState;
    private User user;

    @ViewInject(id =R.id.title_bar)
    RelativeLayout titleBar;

    private DaoWrapper<User> userDao;

    private int blackColor;
    private int grayColor;

    @ViewInject(id = R.id.surfaceView)
    SurfaceView surfaceView;
    @ViewInject(id = R.id.stick_view)
    LinearLayout stickView;
    @ViewInject(id = R.id.stick_view_space)
    LinearLayout stickViewSpace;
    @ViewInject(id = R.id.scroll_view)
    TopSuspensionScrollView scrollView;
    @ViewInject(id = R.id.ll_bottom_view)
    LinearLayout bottomView;
    @ViewInject(id = R.id.rl_content)
    RelativeLayout contentLayout;

    @ViewInject(id = R.id.sxy_class_detail_webview_teacher_introduction)
    WuFuWebView teacherWebView;
    @ViewInject(id = R.id.sxy_class_detail_recycler_view_master_teacher)
    RecyclerView masterTeacherRecycler;
    @ViewInject(id = R.id.sxy_class_detail_recycler_view_class_schedule)
    RecyclerView classScheduleRecycler;

    @ViewInject(id = R.id.sxy_class_detail_indicator_rl_original_0)
    RelativeLayout introIndicatorLayout;
    @ViewInject(id = R.id.sxy_class_detail_indicator_rl_original_1)
    RelativeLayout teacherIndicatorLayout;
    @ViewInject(id = R.id.sxy_class_detail_indicator_rl_original_2)
    RelativeLayout classIndicatorLayout;

    @ViewInject(id = R.id.sxy_video_player_detail_introduction)
    LinearLayout detailIntroLayout;
    @ViewInject(id = R.id.sxy_video_player_detail_teacher)
    LinearLayout detailTeacherLayout;
    @ViewInject(id = R.id.sxy_video_player_detail_class)
    LinearLayout detailClassLayout;

    @ViewInject(id = R.id.control_panel)
    RelativeLayout controlPanel;
    @ViewInject(id = R.id.bottom_control_panel)
    LinearLayout bottomControlPanel;
    @ViewInject(id = R.id.fullscreen)
    TextView fullscreenButton;

    @BindView(R.id.sxy_class_detail_tv_class_introduction_original)
    TextView sxyClassDetailTvClassIntroduction;
    @BindView(R.id.sxy_class_detail_tv_class_schedule_original)
    TextView sxyClassDetailTvClassSchedule;
    @BindView(R.id.sxy_class_detail_tv_master_teacher_original)
    TextView sxyClassDetailTvMasterTeacher;
    @ViewInject(id = R.id.back)
    ImageView backButton;
    @ViewInject(id = R.id.video_title)
    TextView videoTitle;
    @ViewInject(id = R.id.video_play)
    TextView playButton;
    @ViewInject(id = R.id.currentPosition)
    TextView currentPositionText;
    @ViewInject(id = R.id.progress)
    SeekBar progressBar;
    @ViewInject(id = R.id.totalDuration)
    TextView totalDurationText;

    @ViewInject(id = R.id.img_replay)
    ImageView replayImage;

    /**
     * Built in playVideo. startPlayback and the stopped listener re-prepare with it, and both skip
     * preparing while it is still null.
     */
    private AliyunPlayAuth playAuth = null;
    /**
     * The lesson id of the current or last requested lesson, set before each play-auth request.
     */
    private String playId = "";
    private boolean isFullscreen = false;

    /**
     * While true, refreshProgress leaves the time texts and the seek bar alone, so a user's drag
     * is not overwritten before the seek has landed.
     */
    private boolean progressPaused = false;

    /**
     * Set on completion and read by the seek bar, so a drag after the end does not freeze the
     * progress updates.
     */
    private boolean playCompleted = false;
    /**
     * Read by the stopped listener: when true and an auth exists, a stop is followed by a new
     * prepareAsync.
     */
    private boolean needReprepare = false;

    private boolean isPlaying = false;
    /**
     * True until setupPlayer replaces an existing player. While it is true, onPrepared shows the
     * cover instead of starting, so the first lesson waits for a tap while later lesson switches
     * start on their own.
     */
    private boolean isFirstLoad = true;
    /**
     * Mirrors can_play == 1 from the last detail load. exitFullscreen uses it to decide whether
     * the buy bar comes back.
     */
    private boolean canPlay = false;
    /**
     * The control panel's shown state, shared by toggleControls and the auto-hide timer.
     */
    private boolean controlsVisible = false;

    private ViewTreeObserver.OnGlobalLayoutListener stickLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            onScroll(0, 0);
        }
    };

    /**
     * Any message runs refreshProgress, which posts message 0 again one second later. This gives a
     * one-second loop that runs until cancelProgress removes the message or the handler is nulled.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            refreshProgress();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied on every device except one device and manufacturer pair, which
        // keeps its default theme.
        if (!(Build.DEVICE.equalsIgnoreCase("V4") && Build.MANUFACTURER
                .equalsIgnoreCase("Meitu"))) {
            setTheme(R.style.ActTheme);
        }
        setContentView(R.layout.activity_video_playe);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only the first. Returning from payment or login therefore
        // reloads the detail and sets the listeners again.
        loadData();

        // 恢复 onStop 时保存的播放状态
        resumePlayer();
    }

    private void loadData() {
        // The "Course" extra supplies the id for the detail request. When it is missing,
        // loadVideoDetail sends nothing.
        course = (Course) getIntent().getSerializableExtra("Course");
        if (userDao == null) {
            // The DAO is built once and kept across resumes.
            userDao = new DaoWrapper<>(this, User.class);
        }
        // The user may be null. The confirm-order screen then offers no points.
        user = userDao.query();

        loadVideoDetail();

        // The title bar starts fully transparent, and updateTitleAlpha raises its alpha as the
        // page scrolls.
        titleBar.setAlpha(0);

        scrollView.registerListener(this);
        // After every layout pass, onScroll(0, 0) re-applies the sticky bar offset so that it
        // follows the newly measured heights. The one listener is added once, however often the
        // screen resumes.
        stickView.getViewTreeObserver().removeOnGlobalLayoutListener(stickLayoutListener);
        stickView.getViewTreeObserver().addOnGlobalLayoutListener(stickLayoutListener);

        introIndicatorLayout.setOnClickListener(this);
        teacherIndicatorLayout.setOnClickListener(this);
        classIndicatorLayout.setOnClickListener(this);

        fullscreenButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        replayImage.setOnClickListener(this);
        // A tap on the video toggles the controls. Returning false leaves the touch unconsumed.
        surfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                toggleControls();
                return false;
            }
        });

        // seekTo runs only when the change comes from the user (fromUser). The setProgress calls in
        // refreshProgress therefore never trigger a seek. Progress is in milliseconds, because max
        // is set from getDuration.
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && player != null) {
                    player.seekTo(progress);
                    // After the end, updates stay live so the bar can show the new spot at once.
                    // Before the end they freeze until onSeekComplete clears the flag.
                    if (playCompleted) {
                        progressPaused = false;
                    } else {
                        progressPaused = true;
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void initView() {

    }

    /**
     * Starts at once when PlayerPrefs.getVideoPlayParm returns true or a Wi-Fi connection exists.
     * Otherwise a dialog asks before using mobile data; Cancel only closes it and leaves the
     * player as it is.
     */
    private void playOrPrompt() {
        if (PlayerPrefs.getVideoPlayParm(this)) {
            startPlayback();
        } else {
            if (!NetworkUtils.hasWifiConnection(getApplication())) {
                new TwoButtonDialog.Builder(this)
                        .setPositiveButtonTextColor(Color.parseColor("#1685f1"))
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startPlayback();
                            }
                        })
                        .setTitle("您当前处在非wifi环境，播放视频将消耗移动数据流量，是否继续播放？")
                        .create()
                        .show();
            } else {
                startPlayback();
            }
        }
    }

    /**
     * From Idle, Stopped or Completed the player must be prepared first, so this only calls
     * prepareAsync. onPrepared later calls playOrPrompt again, which then reaches the start
     * branch; from any other state playback starts directly. In both paths the cover hides and the
     * button text changes.
     */
    private void startPlayback() {
        if (player != null) {
            playerState = player.getPlayerState();
            if (playerState == IAliyunVodPlayer.PlayerState.Idle
                    || playerState == IAliyunVodPlayer.PlayerState.Stopped
                    || playerState == IAliyunVodPlayer.PlayerState.Completed) {
                if (playAuth != null) {
                    player.prepareAsync(playAuth);
                }
            } else {
                // Clearing progressPaused lets the one-second loop update the bar again.
                progressPaused = false;
                isPlaying = true;
                player.start();
            }

            videoCover.setVisibility(View.GONE);

            playButton.setText("暂停");
        }
    }

    /**
     * Pauses whatever the player's state is. onUpScroll calls this too, so any upward scroll
     * pauses the video.
     */
    private void pausePlayback() {
        if (player != null) {
            isPlaying = false;
            player.pause();
            playButton.setText("播放");
        }
    }

    /**
     * Undoes what onCompletion showed: it hides the replay image and brings back the bottom
     * controls. It then replays and restarts the progress loop that onCompletion had cancelled.
     */
    private void replay() {
        if (player != null) {
            isPlaying = true;
            replayImage.setVisibility(View.GONE);
            bottomControlPanel.setVisibility(View.VISIBLE);
            toggleControls();
            player.replay();
            refreshProgress();
        }
    }

    /**
     * Controls toggle only for playable courses, with can_play == 1. Before videoDetail has
     * loaded, nothing toggles.
     */
    private void toggleControls() {
        if (videoDetail != null && videoDetail.getCan_play() == 1) {
            if (controlsVisible) {
                controlsVisible = false;
                controlPanel.setVisibility(View.GONE);
            } else {
                controlsVisible = true;
                controlPanel.setVisibility(View.VISIBLE);
                autoHideControls();
            }
        }
    }

    /**
     * A 10-second timer with an empty one-second tick. When it ends, it hides the panel if the
     * panel is still marked visible.
     */
    private void autoHideControls() {
        new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (controlsVisible == true) {
                    controlsVisible = false;
                    controlPanel.setVisibility(View.GONE);
                }
            }
        }.start();
    }

    /**
     * Each read is posted with View.post, so the fields change only after the current message. A
     * caller that reads them in the same pass gets the values from an earlier measurement.
     */
    private void measureLayout() {
        titleBar.post(new Runnable() {
            @Override
            public void run() {
                titleBarHeight = titleBar.getHeight();
            }
        });

        surfaceView.post(new Runnable() {
            @Override
            public void run() {
                // videoTop is the scroll target when a lesson starts, and videoHeight sets the
                // sticky bar offset in onScroll.
                videoTop = surfaceView.getTop();
                videoHeight = surfaceView.getHeight();
                videoWidth = surfaceView.getWidth();
            }
        });

        titleBar.post(new Runnable() {
            @Override
            public void run() {
                titleBarHeight = titleBar.getHeight();
            }
        });
        detailIntroLayout.post(new Runnable() {
            @Override
            public void run() {
                introductionTop = detailIntroLayout.getTop();
            }
        });
        detailTeacherLayout.post(new Runnable() {
            @Override
            public void run() {
                teacherTop = detailTeacherLayout.getTop();
            }
        });
        detailClassLayout.post(new Runnable() {
            @Override
            public void run() {
                classTop = detailClassLayout.getTop();
            }
        });
    }

    /**
     * When a player exists, it is stopped, released and dropped, the controls return to their
     * playing layout and isFirstLoad turns false, so lessons after the first start as soon as they
     * are prepared. A new player is then bound to the surface and every listener is attached.
     */
    private void setupPlayer() {
        if (player != null) {
            isFirstLoad = false;
            player.stop();
            player.release();

            bottomControlPanel.setVisibility(View.VISIBLE);
            replayImage.setVisibility(View.GONE);

            if (isPlaying) {
                player.stop();
            } else {
                player.stop();
            }

            // Zeroes the texts and the bar so the old lesson's times don't show while the new
            // lesson prepares.
            resetProgress();
            player = null;
        }

        player = new AliyunVodPlayer(this);
        if (surfaceView != null) {
            surfaceView.setVisibility(View.GONE);
            surfaceView.setVisibility(View.VISIBLE);
        }
        // The surface holder is attached before any prepare, so decoded frames have a place to
        // draw.
        player.setDisplay(surfaceView.getHolder());

        player.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                if (!isFirstLoad) {
                    videoCover.setVisibility(View.GONE);
                    playOrPrompt();
                } else {
                    // The first lesson shows its cover image over the surface until the user taps
                    // play.
                    videoCover.setVisibility(View.VISIBLE);
                    Glide.with(VideoPlayerActivity.this).load(videoDetail.getVideo_img_url()).into(videoCover);
                }

                // Clears any freeze and starts the one-second progress loop. The panel is shown so
                // the play button can be reached.
                progressPaused = false;
                refreshProgress();

                controlPanel.setVisibility(View.VISIBLE);
            }
        });

        player.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {

            }
        });

        // On any error the player is only stopped; no message is shown to the user.
        player.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra, String msg) {
                if (player != null) {
                    // Stop 回到最初状态
                    player.stop();
                }
            }
        });

        player.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // One refresh shows the final position, then the loop is cancelled because nothing
                // moves after the end. The replay image takes the place of the bottom controls
                // until replay runs.
                isPlaying = false;
                playCompleted = true;
                progressPaused = false;
                refreshProgress();
                cancelProgress();

                bottomControlPanel.setVisibility(View.GONE);
                replayImage.setVisibility(View.VISIBLE);
            }
        });

        player.setOnSeekCompleteListener(new IAliyunVodPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                // The seek has landed, so refreshProgress may update the bar again.
                progressPaused = false;
            }
        });

        player.setOnStoppedListner(new IAliyunVodPlayer.OnStoppedListener() {
            @Override
            public void onStopped() {
                if (needReprepare && playAuth != null) {
                    player.prepareAsync(playAuth);
                }
                // Both flags are cleared whatever happened, so one request causes at most one
                // re-prepare.
                needReprepare = false;
                progressPaused = false;
            }
        });

        player.setOnBufferingUpdateListener(new IAliyunVodPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(int percent) {
                updateBuffering(percent);
            }
        });
        player.setOnChangeQualityListener(new IAliyunVodPlayer.OnChangeQualityListener() {
            @Override
            public void onChangeQualitySuccess(String finalQuality) {
                refreshProgress();
            }

            @Override
            public void onChangeQualityFail(int code, String msg) {

            }
        });

        player.enableNativeLog();
    }

    /**
     * Every call builds a new player through setupPlayer, so switching lessons never reuses the
     * previous one. The cleaned auth string, the vid and the "LD" quality make up the
     * AliyunPlayAuth, which is kept in playAuth for later re-prepares. The page then scrolls so
     * the video is in view.
     */
    private void playVideo(String vid, String playAuth, String title) {
        setupPlayer();

        // 去掉 playAuth 中混入的干扰字符串
        String removeStringOne = "bsYNBwe898VBqw12MN";
        String removeStringTwo = "dnMUO98Y8HBaloP8jB";
        String removeStringThree = "cv83UYn9K1JLKloh8H";
        // The three replace calls run in order on the server's string. An auth that contains none
        // of them passes through unchanged.
        String auth = playAuth.replace(removeStringOne, "").replace(removeStringTwo, "").replace(removeStringThree, "");

        AliyunPlayAuth.AliyunPlayAuthBuilder aliyunPlayAuthBuilder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
        aliyunPlayAuthBuilder.setVid(vid);
        aliyunPlayAuthBuilder.setPlayAuth(auth);
        aliyunPlayAuthBuilder.setQuality("LD");
        this.playAuth = aliyunPlayAuthBuilder.build();

        // Preparing is asynchronous: playback starts, or the cover shows, only in onPrepared.
        player.prepareAsync(this.playAuth);

        videoTitle.setText(title);

        scrollView.smoothScrollTo(0, videoTop);
    }

    /**
     * percent is a share of the full duration, turned into milliseconds to match the bar's max.
     * For example, a duration of 200000 ms at 25 gives 200000 × 25 / 100 = 50000.
     */
    private void updateBuffering(int percent) {
        int bufferingPosition = (int) ((int) player.getDuration() * percent * 1.0f / 100);
        progressBar.setSecondaryProgress(bufferingPosition);
    }

    /**
     * Updates happen only in the Started, Replay or Completed states. In any other state, or while
     * progressPaused is set, it still reschedules itself, so the loop keeps running until
     * cancelProgress. It reads the player's state, so player must not be null here.
     */
    private void refreshProgress() {
        if ((player.getPlayerState().equals(IAliyunVodPlayer.PlayerState.Started))
                || (player.getPlayerState().equals(IAliyunVodPlayer.PlayerState.Replay))
                || (player.getPlayerState().equals(IAliyunVodPlayer.PlayerState.Completed))) {
            if (!progressPaused) {
                int currentPosition = (int) player.getCurrentPosition();
                currentPositionText.setText(TimeUtils.formatTime(currentPosition));

                int duration = (int) player.getDuration();
                totalDurationText.setText(TimeUtils.formatTime(duration));

                // The max is set on each tick because the duration is known only after prepare,
                // and the progress then counts in milliseconds.
                progressBar.setMax(duration);
                progressBar.setProgress(currentPosition);
            }
        }
        scheduleProgress();
    }

    /**
     * Runs while the player is being switched, before the new lesson prepares.
     */
    private void resetProgress() {
        currentPositionText.setText(TimeUtils.formatTime(0));
        totalDurationText.setText(TimeUtils.formatTime(0));

        progressBar.setMax(0);
        progressBar.setProgress(0);
    }

    /**
     * Removing the pending message first keeps only one tick queued, even when several callbacks
     * call refreshProgress close together.
     */
    private void scheduleProgress() {
        if (progressHandler != null) {
            progressHandler.removeMessages(0);
            progressHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    /**
     * Removes the pending tick. The loop stays stopped until something calls refreshProgress
     * again.
     */
    private void cancelProgress() {
        if (progressHandler != null) {
            progressHandler.removeMessages(0);
        }
    }

    /**
     * Reads the current configuration rather than a passed one, so both onConfigurationChanged and
     * onWindowFocusChanged can use it. Portrait gives a 16:9 box as wide as the screen: a 1080 px
     * width gives 1080 × 9 / 16 = 607.5, cut to 607. Landscape fills the screen and hides the
     * title, the content and the buy bar.
     */
    private void applyOrientation() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            isFullscreen = false;

            exitFullscreen();

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            surfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

            ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
            params.height = (int) (ScreenUtils.getWidth(this) * 9.0f / 16);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;

            // The control panel gets the same size as the video, so its controls lie over the
            // picture.
            params = controlPanel.getLayoutParams();
            params.height = (int) (ScreenUtils.getWidth(this) * 9.0f / 16);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isFullscreen = true;

            enterFullscreen();

            // Landscape also hides the status bar and navigation through the window flag and the
            // system UI flags, and portrait clears them again.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            surfaceView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);

            ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;

            params = controlPanel.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    private void enterFullscreen() {
        titleBar.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
    }

    /**
     * The buy bar comes back only for a course that can't be played, matching what loadVideoDetail
     * set.
     */
    private void exitFullscreen() {
        titleBar.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        if (!canPlay) {
            bottomView.setVisibility(View.VISIBLE);
        } else {
            bottomView.setVisibility(View.GONE);
        }
    }

    private void loadIntroduction(final String introduction) {
        teacherWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        teacherWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isDisposed;
                if (url.startsWith("wufu://webview/product_detail")) {
                    // getBytes uses the platform default charset, which on Android is UTF-8.
                    teacherWebView.loadUrl("javascript: show('" + Base64Utils.encode(introduction.getBytes()) + "')");

                    isDisposed = true;
                } else {
                    isDisposed = super.shouldOverrideUrlLoading(view, url);
                }
                return isDisposed;
            }
        });
        teacherWebView.loadUrl(COURSE_DETAIL_URL);
    }

    /**
     * The adapter is built on the first call. Later calls hand it the new list.
     */
    private void showTeacherList(ArrayList<ClassDetailModel.DataBean.LecturerListBean> lecturerList) {
        if (teacherAdapter == null) {
            teacherAdapter = new SxyTeacherIntroductionRecyclerAdapter(lecturerList);
            // Nested scrolling is turned off, so the list moves with the outer scroll view instead
            // of scrolling by itself.
            masterTeacherRecycler.setLayoutManager(new LinearLayoutManager(this));
            masterTeacherRecycler.setNestedScrollingEnabled(false);
            masterTeacherRecycler.setAdapter(teacherAdapter);
        } else {
            teacherAdapter.setNewData(lecturerList);
        }

    }

    /**
     * As with the teacher list, later calls hand the adapter the new list.
     */
    private void showClassList(ArrayList<VideoDetail.ClassBean> classList) {
        if (classAdapter == null) {
            classAdapter = new VideoClassAdapter(classList, this);
            classScheduleRecycler.setLayoutManager(new LinearLayoutManager(this));
            classScheduleRecycler.setNestedScrollingEnabled(false);
            classScheduleRecycler.setAdapter(classAdapter);
        } else {
            classAdapter.setNewData(classList);
        }
    }

    /**
     * Exactly one tab is highlighted: its text gets blackColor and its indicator shows, while the
     * other two turn gray and hide. The colors come from initData.
     */
    private void selectIntroTab() {
        sxyClassDetailTvClassIntroduction.setTextColor(blackColor);
        sxyClassDetailTvMasterTeacher.setTextColor(grayColor);
        sxyClassDetailTvClassSchedule.setTextColor(grayColor);

        classIntroIndicator.setVisibility(View.VISIBLE);
        masterTeacherIndicator.setVisibility(View.GONE);
        classScheduleIndicator.setVisibility(View.GONE);
    }

    private void selectTeacherTab() {
        sxyClassDetailTvClassIntroduction.setTextColor(grayColor);
        sxyClassDetailTvMasterTeacher.setTextColor(blackColor);
        sxyClassDetailTvClassSchedule.setTextColor(grayColor);

        classIntroIndicator.setVisibility(View.GONE);
        masterTeacherIndicator.setVisibility(View.VISIBLE);
        classScheduleIndicator.setVisibility(View.GONE);
    }

    private void selectScheduleTab() {
        sxyClassDetailTvClassIntroduction.setTextColor(grayColor);
        sxyClassDetailTvMasterTeacher.setTextColor(grayColor);
        sxyClassDetailTvClassSchedule.setTextColor(blackColor);

        classIntroIndicator.setVisibility(View.GONE);
        masterTeacherIndicator.setVisibility(View.GONE);
        classScheduleIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * Each element is followed by one space, so {"a", "b"} gives "a b " with a trailing space, and
     * null gives "".
     */
    private String joinArray(String[] array) {
        StringBuffer sb = new StringBuffer();
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                sb.append(array[i] + " ");
            }
        }
        return sb.toString();
    }

    /**
     * Joins lecturer names the same way, for the teacher line; a null list gives an empty line.
     */
    private String joinLecturerNames(List<ClassDetailModel.DataBean.LecturerListBean> list) {
        StringBuffer sb = new StringBuffer();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i).getLecturer_name() + " ");
            }
        }
        return sb.toString();
    }

    @Override
    public void initData() {
        // Context.getColor exists only from API 23; older versions go through Resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            blackColor = getColor(R.color.base_black_6);
            grayColor = getColor(R.color.base_gray_4);
        } else {
            blackColor = getResources().getColor(R.color.base_black_6);
            grayColor = getResources().getColor(R.color.base_gray_4);
        }
    }

    /**
     * Uses playerState as last read, normally by suspendPlayer in onStop. Paused stays paused and
     * Started resumes, while any other state, or null, leaves the player alone. It runs after
     * loadData in onResume.
     */
    private void resumePlayer() {
        if (playerState == IAliyunVodPlayer.PlayerState.Paused) {
            player.pause();
        } else if (playerState == IAliyunVodPlayer.PlayerState.Started) {
            player.start();
        }
    }

    private void suspendPlayer() {
        if (player != null) {
            // The state is read before pausing, so a video that was playing is recorded as Started
            // and resumes later.
            playerState = player.getPlayerState();
            if (player.isPlaying()) {
                player.pause();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        suspendPlayer();
    }

    //监听器接收到配置改变时，请执行以下操作
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("lfj1019", " orientation = " + getResources().getConfiguration().orientation);
        applyOrientation();
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the player and ends the loop. The handler is nulled so that a late
        // scheduleProgress posts nothing.
        super.onDestroy();
        if (player != null) {
            player.stop();
            player.release();
        }

        cancelProgress();
        progressHandler = null;
        InputMethodUtils.fixInputMethodManagerLeak(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // A focus change reapplies the layout for the current orientation, for example on
        // returning to the screen.
        super.onWindowFocusChanged(hasFocus);
        VcPlayerLog.d("lfj1030", "onWindowFocusChanged = " + hasFocus);
        applyOrientation();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * For example, t 20 with a title bar 100 px high gives 20 / 100, which is 0.2. Before the
     * title bar has been measured (height 0), alpha is set to 1.
     */
    private void updateTitleAlpha(int l, int t) {
        // measureLayout only posts its reads, so titleBarHeight here may still hold the previous
        // measurement.
        measureLayout();

        if (titleBarHeight != 0) {
            float alpha;
            alpha = 1.0f * t / titleBarHeight;
            titleBar.setAlpha(alpha);
        } else {
            titleBar.setAlpha(1);
        }
    }

    @Override
    public void onViewScroll(int l, int t) {
        updateTitleAlpha(l, t);
    }

    /**
     * The sticky bar moves by the first argument minus the video height plus the title bar height,
     * but never higher than the placeholder's top. With a video 607 high and a bar 120 high, 700
     * gives 213, and against a placeholder top of 900 the result is 900; 1500 gives 1013, which
     * wins.
     */
    @Override
    public void onScroll(int l, int t) {
        int toSetTop = l - videoHeight + titleBarHeight;
        stickView.setTranslationY(Math.max(toSetTop, stickViewSpace.getTop()));
    }

    @Override
    public void onUpScroll(int l, int t) {
        pausePlayback();
    }

    @Override
    public void onDownScroll(int l, int t) {

    }

    @Override
    public void onScrolledToBottom() {

    }

    @Override
    public void onScrolledToTop() {

    }

    @Override
    public void onClick(View v) {
        // measureLayout posts its reads, so the scroll targets below are the values stored by an
        // earlier measurement.
        measureLayout();
        switch (v.getId()) {
            case R.id.sxy_class_detail_indicator_rl_original_0:
                selectIntroTab();
                scrollView.smoothScrollTo(0, introductionTop);

                break;
            case R.id.sxy_class_detail_indicator_rl_original_1:
                selectTeacherTab();
                scrollView.smoothScrollTo(0, teacherTop);

                break;
            case R.id.sxy_class_detail_indicator_rl_original_2:
                selectScheduleTab();
                scrollView.smoothScrollTo(0, classTop);

                break;
            case R.id.img_replay:
                replay();

                break;
            // The back icon only asks for portrait; it does not close the screen.
            case R.id.back:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                break;
            case R.id.video_play:
                if (isPlaying) {
                    pausePlayback();
                } else {
                    playOrPrompt();
                }
                // After play or pause, the panel flips, but only for playable courses.
                toggleControls();

                break;
            case R.id.fullscreen:
                // The text shows the mode that the next tap switches to. isFullscreen itself is
                // set by applyOrientation, not here.
                if (isFullscreen) {
                    fullscreenButton.setText("全屏");
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    fullscreenButton.setText("小屏");
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }

                break;
            default:

                break;
        }
    }

    /**
     * Runs on the main thread. VIDEO_CLICK carries a ClassBean and switches to that lesson only
     * when the course is playable. PAY_SUCCESS reloads the detail, which for a course that is now
     * playable and has no player yet fetches the first lesson.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(MessageEvent event) {
        switch (MessageEvent.EnumEventTag.valueOf(event.getTagInt())) {
            case VIDEO_CLICK:
                VideoDetail.ClassBean classBean;
                if (videoDetail.getCan_play() == 1) {
                    classBean = (VideoDetail.ClassBean) event.getData();
                    playId = classBean.getPlay_id();
                    String title = classBean.getTitle();

                    fetchPlayAuth(playId, title);
                }
                break;
            case PAY_SUCCESS:
                loadVideoDetail();
                break;
            default:
                break;
        }
    }

    /**
     * 网络请求——课程详情页
     */
    private void loadVideoDetail() {
        // Without a Course nothing is requested. On SUCCESS it fills the title, the lecturers, the
        // description and the lesson list. The failure callback does nothing, so the screen stays
        // as it was.
        if (course != null) {
            BaseParams params = new BaseParams();
            params.put("id", course.getId());
            HttpClient.post("/apiTwoPOne/video/video-detail", params, new HttpClient.ResponseCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onFail(IOException e) {
                }

                @Override
                public void onSuccess(String data) {
                    // A null parse, or any code other than SUCCESS and ERROR_CODE_10003, leaves
                    // the screen unchanged.
                    VideoResponse response = JsonUtils.json2Object(data, VideoResponse.class);
                    if (response != null) {
                        int code = response.getCode();
                        if (code == ErrorCodes.SUCCESS) {
                            videoDetail = response.getData();

                            if (videoDetail != null) {
                                courseTitle.setText(videoDetail.getClass_title());
                                teacherText.setText(joinLecturerNames(videoDetail.getLecturer_list()));

                                // A playable course hides the buy bar and fetches the auth for the
                                // first lesson. With an empty lesson list, nothing plays. A reload
                                // while a player exists (on resume) keeps the current lesson.
                                if (videoDetail.getCan_play() == 1) {
                                    canPlay = true;

                                    buyButton.setVisibility(View.GONE);
                                    bottomView.setVisibility(View.GONE);
                                    // 可以观看
                                    List<VideoDetail.ClassBean> classList = videoDetail.getLink_list();
                                    if (classList != null && !classList.isEmpty() && player == null) {
                                        playId = classList.get(0).getPlay_id();
                                        String title = classList.get(0).getTitle();
                                        fetchPlayAuth(playId, title);
                                    }
                                } else {
                                    canPlay = false;

                                    bottomView.setVisibility(View.VISIBLE);
                                    videoCover.setVisibility(View.VISIBLE);
                                    Glide.with(VideoPlayerActivity.this).load(videoDetail.getVideo_img_url()).into(videoCover);

                                    // 定价展示
                                    // 活动——折扣
                                    discountPriceText.setText(videoDetail.getCurrent_price());
                                    // time_type "0" appends 月 after the time count and any other
                                    // value appends 年; for example, a count of 12 with "0" gives
                                    // "/12月".
                                    if (videoDetail.getTime_type().equals("0")) {
                                        classQxText.setText("/" + videoDetail.getTime_count() + "月");
                                    } else {
                                        classQxText.setText("/" + videoDetail.getTime_count() + "年");
                                    }

                                    buyButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });

                                    // Buying needs a login. Without one, the login screen opens,
                                    // and the next resume reloads the detail.
                                    buyButtonAlt.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (LoginUtils.isLogin()) {
                                                checkOrderAndBuy();
                                            } else {
                                                Intent intent = new Intent(VideoPlayerActivity.this, LoginActivity.class);
                                                startActivity(intent);
                                            }
                                        }
                                    });
                                }



                                // 视频详情页
                                loadIntroduction(videoDetail.getDescription());
                                // 专家简介
                                ArrayList<ClassDetailModel.DataBean.LecturerListBean> lecturerList = (ArrayList<ClassDetailModel.DataBean.LecturerListBean>) videoDetail.getLecturer_list();
                                // The lists are cast to ArrayList for the adapters, and on a
                                // reload the same adapters take the new data.
                                showTeacherList(lecturerList);
                                // 课程列表
                                ArrayList<VideoDetail.ClassBean> classList = (ArrayList<VideoDetail.ClassBean>) videoDetail.getLink_list();
                                showClassList(classList);

                            }
                        } else if (code == ErrorCodes.ERROR_CODE_10003) {
                            // On ERROR_CODE_10003, every activity that AppManager tracks is
                            // finished, the login screen opens and the stored login is cleared.
                            // Each request in this screen handles the code the same way.
                            AppManager.getInstance().finishAllActivity();
                            Intent intent = new Intent(VideoPlayerActivity.this, LoginActivity.class);
                            startActivity(intent);
                            LoginUtils.logonout();
                        }

                    }
                }
            });
        }
    }

    /**
     * An order_id above 0 means an order for this course already exists, so the user is offered to
     * pay it. Otherwise the confirm-order screen opens.
     * order_id must be numeric, or Integer.valueOf throws.
     */
    private void checkOrderAndBuy() {
        BaseParams params = new BaseParams();
        params.put("video_id", videoDetail.getId());

        HttpClient.post("/apiTwoPOne/order/check-video-order", params, new HttpClient.ResponseCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFail(IOException e) {

            }

            @Override
            public void onSuccess(String data) {
                OrderResponse orderResponse = JsonUtils.json2Object(data, OrderResponse.class);

                if (orderResponse != null) {
                    int code = orderResponse.getCode();
                    if (code == ErrorCodes.SUCCESS) {
                        OrderResponse.OrderData orderData = orderResponse.getData();
                        if (orderData != null) {
                            if (Integer.valueOf(orderData.getOrder_id()) > 0) {
                                showOrderDialog(Integer.valueOf(orderData.getOrder_id()));
                            } else {
                                ClassDetailModel.DataBean content = new ClassDetailModel.DataBean();
                                content.setClass_name(videoDetail.getClass_title());
                                content.setImg_url(videoDetail.getVideo_img_url());
                                content.setCurrent_price(videoDetail.getCurrent_price());
                                // The confirm screen gets a DataBean filled from the detail, the
                                // user read in loadData (which may be null), the constant 1 and
                                // the video id as an int, which must also be numeric.
                                ConfirmOrderActivity.start(VideoPlayerActivity.this, content, user
                                        , 1, Integer.valueOf(videoDetail.getId()));
                            }
                        }
                    } else if (code == ErrorCodes.ERROR_CODE_10003) {
                        AppManager.getInstance().finishAllActivity();
                        Intent intent = new Intent(VideoPlayerActivity.this, LoginActivity.class);
                        startActivity(intent);
                        LoginUtils.logonout();
                    }
                }
            }
        });
    }

    /**
     * Pay opens CollectMoneyActivity with the current price passed as both price arguments, the
     * existing order id and the course title; Cancel only closes the dialog.
     */
    private void showOrderDialog(final int orderId) {
        new TwoButtonDialog.Builder(this)
                .setPositiveButtonTextColor(Color.parseColor("#1685f1"))
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("立即支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CollectMoneyActivity.start(VideoPlayerActivity.this, videoDetail.getCurrent_price(),
                                orderId, videoDetail.getCurrent_price(), videoDetail.getClass_title());
                        dialog.dismiss();
                    }
                })
                .setTitle("该课程已经下单，是否去支付？")
                .create()
                .show();
    }

    /**
     * 网络请求——视频播放
     */
    private void fetchPlayAuth(final String vid, final String title) {
        // Sends both the lesson id and the course id. A successful reply goes straight to
        // playVideo, which replaces the player, while failures and other codes are ignored.
        BaseParams params = new BaseParams();
        params.put("play_video_id", vid);
        params.put("video_id", videoDetail.getId());

        HttpClient.post("/apiTwoPOne/video/get-play-auth", params, new HttpClient.ResponseCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFail(IOException e) {

            }

            @Override
            public void onSuccess(String data) {
                VideoPlayAuthResponse playAuthResponse = JsonUtils.json2Object(data, VideoPlayAuthResponse.class);

                if (playAuthResponse != null) {
                    int code = playAuthResponse.getCode();
                    if (code == ErrorCodes.SUCCESS) {
                        VideoPlayAuthResponse.VideoPlayAuth videoPlayAuth = playAuthResponse.getData();

                        if (videoPlayAuth != null) {
                            playVideo(vid, videoPlayAuth.getPlayauth(), title);
                        }
                    } else if (code == ErrorCodes.ERROR_CODE_10003) {
                        AppManager.getInstance().finishAllActivity();
                        Intent intent = new Intent(VideoPlayerActivity.this, LoginActivity.class);
                        startActivity(intent);
                        LoginUtils.logonout();
                    }
                }
            }
        });
    }

    /**
     * Same flow as fetchPlayAuth, but it posts to the demo endpoint with only the lesson id and no
     * course id.
     */
    private void fetchDemoPlayAuth(final String vid, final String title) {
        BaseParams params = new BaseParams();
        params.put("play_video_id", vid);

        HttpClient.post("/apiTwoPOne/video/get-play-auth-demo", params, new HttpClient.ResponseCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFail(IOException e) {

            }

            @Override
            public void onSuccess(String data) {
                VideoPlayAuthResponse playAuthResponse = JsonUtils.json2Object(data, VideoPlayAuthResponse.class);

                if (playAuthResponse != null) {
                    int code = playAuthResponse.getCode();
                    if (code == ErrorCodes.SUCCESS) {
                        VideoPlayAuthResponse.VideoPlayAuth videoPlayAuth = playAuthResponse.getData();

                        if (videoPlayAuth != null) {
                            playVideo(vid, videoPlayAuth.getPlayauth(), title);
                        }
                    } else if (code == ErrorCodes.ERROR_CODE_10003) {
                        AppManager.getInstance().finishAllActivity();
                        Intent intent = new Intent(VideoPlayerActivity.this, LoginActivity.class);
                        startActivity(intent);
                        LoginUtils.logonout();
                    }
                }
            }
        });
    }
}
