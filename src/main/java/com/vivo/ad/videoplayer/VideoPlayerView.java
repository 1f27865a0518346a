package com.vivo.ad.videoplayer;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.a.a.a.d.c_2;
import com.a.a.a.e_2;
import com.a.a.a.f_2;
import com.a.a.a.g_2;
import com.a.a.a.k.j;
import com.a.a.a.k.l;
import com.a.a.a.o;
import com.a.a.a.t;
import com.a.a.a.u;
import com.ralledor.Exciting.StringDecoder;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.VADLog;

/**
 * 视频内容播放view
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class VideoPlayerView extends BasicVideoView {
	Handler handler = null;
	t player = null;
	private Context appContext;
	private View progressBar;
	com.a.a.a.j.c playerView = null;
	private Uri videoUri;
	j loadControl;
	com.a.a.a.k.f.a dataSourceFactory;
	com.a.a.a.d.i extractorFactory;
	private int playState = 0; // 0.未开始播放; 2.已加载完成; 3.开始播放; 4.暂停播放; 5.播放结束; -1.出错
	private int resumePosition;
	private boolean hasStarted = false;

	public VideoPlayerView(Context context) {
		this(context, null);
	}

	public VideoPlayerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VideoPlayerView(Context context, AttributeSet attrs, int defaultStyle) {
		super(context, attrs, defaultStyle);
		appContext = context.getApplicationContext();
		setupView(context);

		initPlayer();
	}

	private void releasePlayer(boolean streamChanged) {
		VADLog.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		if (player != null) {
			player.c();
			player.b(eventListener);
			player = null;
			((AudioManager) appContext.getSystemService(StringDecoder.decode("", ""))).abandonAudioFocus(null);
		}
	}

	private void initPlayer() {
		if (loadControl == null) {
			loadControl = new j();
		}
		com.a.a.a.i.a.a_2 factory = new com.a.a.a.i.a.a_2(loadControl);
		com.a.a.a.i.c trackSelector = new com.a.a.a.i.c(factory);
		if (player == null) {
			player = g_2.a(appContext, trackSelector);
			player.a(0.0f);
		}
	}

	private void initProgressBar() {
		progressBar = new ProgressBar(appContext);
		RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressParams.addRule(CENTER_IN_PARENT);
		progressBar.setLayoutParams(progressParams);
		progressBar.setVisibility(View.GONE);
		addView(progressBar);
	}

	private void openVideo() {
		if (videoUri == null) {
			return;
		}

		releasePlayer(false);

		((AudioManager) appContext.getSystemService(StringDecoder.decode("", ""))).requestAudioFocus(null,
				AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		try {
			com.a.a.a.i.a.a_2 factory = new com.a.a.a.i.a.a_2(loadControl);
			com.a.a.a.i.c trackSelector = new com.a.a.a.i.c(factory);
			if (player == null) {
				player = g_2.a(appContext, trackSelector);
				player.a(0.0f);
			}
			player.a(true);

			if (loadControl == null) {
				loadControl = new j();
			}
			if (dataSourceFactory == null) {
				dataSourceFactory = new l(appContext,DeviceInfo.getUserAgent(), loadControl);
			}
			if (extractorFactory == null) {
				extractorFactory = new c_2();
			}
			playerView.setPlayer(player);

			com.a.a.a.g.b mediaSource = new com.a.a.a.g.b(videoUri, dataSourceFactory, extractorFactory, null, null);

			showLoading();

			player.a(eventListener);
			player.a(mediaSource);
		} catch (Exception e) {
			if (videoPlayCallback != null) {
				videoPlayCallback.onError(1, 99, e.getMessage());
			}
		}
	}

	private void showLoading() {
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	private boolean isPlayerReady() {
		return null != player;
	}

	private void hideLoading() {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		playerView.setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public void setVideoPath(String path) {
		videoUri = Uri.parse(path);
		openVideo();

		requestLayout();
		invalidate();
	}

	@Override
	public void play() {
		if (isPlayerReady()) {
			player.a(true);
			if (videoPlayCallback != null && playState != 3 && !hasStarted) {
				hasStarted = true;
				playState = 3;
				videoPlayCallback.onVideoPlaying();
				videoPlayCallback.onVideoStarted();
			}
		}
	}

	@Override
	public void pause() {
		if (isPlayerReady()) {
			VADLog.d(StringDecoder.decode("", ""),
					StringDecoder.decode("", "") + resumePosition);
			resumePosition = getCurrentPosition();
			playState = 4;
			if (player != null) {
				player.a(false);
			}
		}
	}

	@Override
	public void resume() {
		if (player != null) {
			if (videoPlayCallback != null) {
				videoPlayCallback.onVideoStarted();
			}
			player.a(true);

			VADLog.d(StringDecoder.decode("", ""),
					StringDecoder.decode("", "") + resumePosition);
			seekTo(resumePosition);
		}
	}

	@Override
	public void onComplete() {

	}

	@Override
	public void release() {
		releasePlayer(false);
	}

	public void seekTo(int pos) {
		if (isPlayerReady()) {
			player.a(pos);
		}
	}

	@Override
	public int getCurrentPosition() {
		if (isPlayerReady()) {
			return (int) player.g();
		} else {
			return 0;
		}
	}

	@Override
	public int getDuration() {
		if (isPlayerReady()) {
			return (int) player.f();
		} else {
			return 0;
		}
	}

	public t getPlayer() {
		if (player == null) {
			initPlayer();
		}
		return player;
	}

	protected void setupView(Context context) {
		if (this.isInEditMode())
			return;

		setBackgroundColor(Color.BLACK);
		
		playerView = new com.a.a.a.j.c(context);
		playerView.setResizeMode(0);
		playerView.setUseController(false);
		handler = new Handler();
		loadControl = new j();
		RelativeLayout.LayoutParams playerViewParams;
		playerViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		playerViewParams.addRule(CENTER_IN_PARENT);
		playerView.setLayoutParams(playerViewParams);
		addView(playerView);

		initProgressBar();
	}

	f_2.a eventListener = new f_2.a() {
		@Override
		public void a(o playbackParameters) {

		}

		@Override
		public void a(boolean isLoading) {
			VADLog.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + isLoading);
			if (isLoading) {
				showLoading();
			} else {
				hideLoading();
			}
		}

		@Override
		public void a(boolean playWhenReady, int playbackState) {
			VADLog.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + playWhenReady
					+ StringDecoder.decode("", "") + playbackState + StringDecoder.decode("", "") + playState);
			if (videoPlayCallback != null && playWhenReady) {
				switch (playbackState) {
				case 3:
					if (playState != 2) {
						videoPlayCallback.onVideoPrepared();
						playState = 2;
					} else {
						if (playState == 3) {

						} else {
							playState = 3;
						}
					}
					break;
				}
				hideLoading();
			}
			if (videoPlayCallback != null) {
				// 4: 播放结束
				if (4 == playbackState) {
					playState = 5;
					videoPlayCallback.onVideoStopped();
				}
			}
		}

		@Override
		public void a(u timeline, Object manifest) {

		}

		@Override
		public void a(com.a.a.a.g.i trackGroups, com.a.a.a.i.g trackSelections) {

		}

		@Override
		public void a() {
		}

		@Override
		public void a(e_2 error) {
			VADLog.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""), error);
			if (videoPlayCallback != null) {
				playState = -1;
				videoPlayCallback.onError(0, 99, error.getMessage());
			}
		}
	};

	@Override
	public void setVideoPlayCallBack(VideoPlayCallback callback) {
		this.videoPlayCallback = callback;
	}

}
