/*
 * Runs a non-cancelable dialog with record, stop, play, send and cancel controls around one audio
 * file kept in the external cache directory. showDialog must run first, because it builds the
 * views, the two-minute countdown and the uploader that every listener and action method uses. The
 * isRecording and isPlaying flags decide which action each click takes. The countdown fills a
 * progress bar and timer text. When it ends or stop is pressed, the dialog switches to playback
 * mode and the uploader is started. Send reads the file, Base64-encodes it and hands "base64#size"
 * to the hosting activity.
 */
package com.fenverix;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.CountDownTimer;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.umangwebview.R;
import com.normevik.umangwebview.ui.UmangWebActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class AudioRecordDialog {
    /**
     * Static, so it is shared by every instance, and each constructor overwrites it.
     */
    public static String audioPath;
    public Activity activity;
    public Dialog recordDialog;
    public boolean isRecording;
    public boolean isPlaying;
    /**
     * Despite its name, this holds the seconds still remaining on the countdown; 0 tells onTick
     * that the first tick has not come yet.
     */
    public int elapsedSeconds = 0;
    public ImageView recordIcon, playIcon, stopButton;
    public SeekBar progressBar;
    public CountDownTimer countDownTimer;
    public AudioUploader uploader;
    /**
     * When true, sendFile encodes the file and dismisses the dialog but passes nothing to the
     * activity.
     */
    public final boolean notifyWeb;
    public String tag = "AudioRecord";

    public MediaRecorder recorder = null;
    public MediaPlayer player = null;


    public AudioRecordDialog(Activity activity, boolean notifyContentProvider) {
        this.activity = activity;
        notifyWeb = notifyContentProvider;
        audioPath = activity.getExternalCacheDir().getAbsolutePath();
        audioPath += "/mp4agriaudio.mp3";
        File f = new File(audioPath);
        // Removes any earlier clip so that send and play report no recording until a new file
        // exists at this path; the delete result is ignored when no file is there.
        f.delete();
    }

    public boolean isUploaded = false;

    /**
     * The builder reads audioPath, so the constructor must have set it before this runs.
     */
    public final void setupUploader() {
        AudioUploader.UploaderConfig config = new AudioUploader.UploaderConfig(
                64 * 1024,
                2,
                1,
                3,
                120000
        );

        uploader = UploaderBuilder.create(activity)
                .setFile(audioPath)
                .setConfig(config)
                .setDefaults()
                .build();
    }

    /**
     * Needs showDialog to have run first, since countDownTimer, recordDialog, playIcon and
     * uploader are all created there.
     */
    public final void startRecording() {
        countDownTimer.start();

        ImageView recBtn = recordDialog.findViewById(R.id.btn_record);
        recBtn.setImageResource(R.drawable.stop);
        playIcon.setVisibility(View.GONE);

        // Both start callbacks are empty, so upload start and start errors cause no visible
        // change.
        uploader.setOnStartListener(new AudioUploader.StartCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(Exception e) {
            }
        });

        // Set up completion listener
        uploader.setOnCompleteListener(new AudioUploader.CompleteCallback() {
            @Override
            public void onComplete(String audioId) {
                // onUploadFinished has an empty body, so a completed upload changes nothing in the
                // dialog.
                onUploadFinished();
            }

            @Override
            public void onError(Exception e) {
            }
        });


    }

    public final void onUploadFinished() {

    }

    public void showDialog() {


        recordDialog = new Dialog(activity);
        recordDialog.getWindow();

        // Android requires window features to be requested before setContentView, or it throws.
        recordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        recordDialog.setContentView(R.layout.activity_audio);
        // Back presses and outside taps do not close the dialog; only the cancel text and a
        // successful send dismiss it.
        recordDialog.setCancelable(false);

        playIcon = recordDialog.findViewById(R.id.btn_play);
        stopButton = recordDialog.findViewById(R.id.btn_stop);
        recordIcon = recordDialog.findViewById(R.id.btn_record);
        playIcon.setVisibility(View.GONE);
        stopButton.setVisibility(View.VISIBLE);

        TextView sendText = recordDialog.findViewById(R.id.tv_send);
        TextView cancelText = recordDialog.findViewById(R.id.tv_cancel);
        final TextView timerText = recordDialog.findViewById(R.id.tv_timer);

        progressBar = recordDialog.findViewById(R.id.seek_bar);
        progressBar.setClickable(false);
        // Returning true consumes every touch, so the seek bar only shows progress and cannot be
        // dragged.
        progressBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        progressBar.setMax(120); // Set to 120 seconds (2 minutes)

        countDownTimer = new CountDownTimer(120000, 1000) { // 2 minutes
            public void onTick(long millisUntilFinished) {
                long secondsRemaining = millisUntilFinished / 1000;

                // Start from the remaining seconds, then count down by one per tick
                elapsedSeconds = (elapsedSeconds == 0) ? (int) secondsRemaining : elapsedSeconds - 1;

                // Update progress bar based on the new elapsedSeconds
                int currentProgress = 120 - elapsedSeconds; // Reverse progress for countdown
                progressBar.setProgress(currentProgress);

                // Calculate elapsed time for text display
                long minutes = currentProgress / 60;
                long seconds = currentProgress % 60;
                timerText.setText(String.format("%02d:%02d", minutes, seconds)); // Format as "00:00"
            }

            public void onFinish() {

                isRecording = false;
                timerText.setText("");
                progressBar.setProgress(120);
                // stopRecording also cancels this timer and starts the upload.
                stopRecording();
                recordIcon.setVisibility(View.GONE);
                playIcon.setVisibility(View.VISIBLE);
                stopButton.setVisibility(View.GONE);
                stopButton.setOnClickListener(playClickListener);

            }
        };

        // Initialize uploader with configuration
        setupUploader();

        playIcon.setOnClickListener(playClickListener);

        stopButton.setOnClickListener(stopClickListener);

        recordIcon.setOnClickListener(recordClickListener);

        sendText.setOnClickListener(sendClickListener);
        cancelText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                new StringBuilder().append("ISRECORDONG === ").append(isRecording);

                // Only the timer is cancelled here, so cancelling never calls stopRecording and
                // never starts an upload.
                if (isRecording) {
                    countDownTimer.cancel();
                }

                if (player != null) {
                    stopPlayback();
                }


                recordDialog.dismiss();
            }
        });
        recordDialog.show();
    }

    /**
     * Ignored while playback is active; otherwise it toggles between starting and stopping.
     */
    public View.OnClickListener recordClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isPlaying) {
                if (!isRecording) {
                    isRecording = true;
                    startRecording();
                } else {
                    isRecording = false;
                    stopRecording();
                }
            }
        }
    };

    /**
     * Toggles the flag first; playRecording resumes an existing player rather than restarting it.
     */
    public View.OnClickListener playClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isPlaying) {
                isPlaying = false;
                pausePlayback();
            } else {
                isPlaying = true;
                playRecording();
            }
        }
    };

    /**
     * Switches the dialog to playback mode even when no recording was running.
     */
    public View.OnClickListener stopClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isRecording) {
                stopRecording();
                isRecording = false;
            }

            recordIcon.setVisibility(View.GONE);
            playIcon.setVisibility(View.VISIBLE);
            stopButton.setVisibility(View.GONE);
            stopButton.setOnClickListener(playClickListener);

        }
    };

    /**
     * Does nothing while recording or playing, so the file is never read while it is in use.
     */
    public View.OnClickListener sendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isRecording && !isPlaying) {
                File audioFile = new File(audioPath);

                if (audioFile.exists()) {
                    sendFile(audioFile);
                } else {
                    Toast.makeText(activity, R.string.noRecordingFound, Toast.LENGTH_LONG).show();
                }
            }
        }
    };

    /**
     * Resumes a paused player if one exists; otherwise it creates, prepares and starts a new one
     * synchronously.
     */
    public final void playRecording() {
        if (!new File(audioPath).exists()) {
            Toast.makeText(activity, "No Recording Found", Toast.LENGTH_LONG).show();
            return;
        }

        if (player != null) {
            player.start();
            playIcon.setImageResource(R.drawable.pause);
            return;
        }

        player = new MediaPlayer();
        try {
            player.setDataSource(audioPath);
            player.prepare();
            player.start();

            // Releasing on completion means the next play builds a fresh player from the start of
            // the file.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (isPlaying) {
                        isPlaying = false;
                        stopPlayback();
                    }
                }
            });

            playIcon.setImageResource(R.drawable.pause);

        } catch (IOException e) {
            isPlaying = false;
            stopPlayback();
        }

    }

    /**
     * The player is kept, so the next playRecording call resumes from the paused position.
     */
    public final void pausePlayback() {
        if (player != null) {
            player.pause();
            playIcon.setImageResource(R.drawable.play);
        }
    }

    /**
     * Nulling the field makes the next playRecording create a new player.
     */
    public final void stopPlayback() {
        if (player != null) {
            player.release();
            player = null;
            playIcon.setImageResource(R.drawable.play);
        }
    }

    /**
     * Restores the idle record icon and shows the stop button, then starts the upload; isUploaded
     * becomes true only on the success callback.
     */
    public final void stopRecording() {
        isPlaying = false;
        recordIcon.setImageResource(R.drawable.mic);
        playIcon.setVisibility(View.GONE);
        stopButton.setVisibility(View.VISIBLE);

        uploader.upload(new AudioUploader.UploadCallback() {
            @Override
            public void onSuccess(String audioId) {
                isUploaded = true;
            }

            @Override
            public void onError(Exception e) {
            }


        });
        countDownTimer.cancel();
    }

    public final void sendFile(File file) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The size is also appended to the payload after the "#" separator.
                int size = (int) file.length();
                byte[] bytes = new byte[size];
                BufferedInputStream buf = null;
                try {
                    buf = new BufferedInputStream(
                            new FileInputStream(file));
                    buf.read(bytes, 0, bytes.length);
                } catch (IOException e) {
                    // On a read failure the dialog stays open and nothing is sent.
                    return;
                } finally {
                    if (buf != null) {
                        try {
                            buf.close();
                        } catch (IOException ignored) {
                        }
                    }
                }

                // Base64.DEFAULT inserts line breaks into the output.
                String base64Audio = Base64.encodeToString(bytes, Base64.DEFAULT);

                // Example: a 3000-byte file gives 4000 Base64 characters plus line breaks,
                // followed by "#3000".
                if (!notifyWeb) {
                    ((UmangWebActivity) activity).M(base64Audio + "#" + size);
                }

                // Reached only after a successful read, so this is the one place where send closes
                // the dialog.
                recordDialog.dismiss();

            }
        });

    }
}
