package com.zalnevan;

import EvbeTro.Global_Class;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.reside_menue.ResideMenu;
import com.valraren.Main_activity;
import com.valraren.R;

import java.io.IOException;

/**
 * Plays a stream through the shared Global_Class.player, toggled by a single image button.
 */
public class Radio_Fragments extends Fragment {

    private ResideMenu resideMenu;
    private ImageView buttonPlay, buttonStopPlay;
    int buffered_percent = 0;
    TextView textView_notbar;
    /**
     * When playing is 0, the next tap starts playback. Any other value means the next tap stops it.
     */
    int playing=0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.radio, container, false);


        textView_notbar = (TextView) root.findViewById(R.id.textView_notbar);
        if (getArguments().getString("title") != null) {
            textView_notbar.setText(getArguments().getString("title"));
            textView_notbar.setTypeface(Global_Class.getFontLight(getActivity()));
            ImageView image = (ImageView) root.findViewById(R.id.sub_header_image);
            image.setImageResource(getArguments().getInt("title_image"));
        }

        buttonPlay = (ImageView) root.findViewById(R.id.radio_iv);

        // If the player is already playing on entry, playing is set so that the first tap stops it.
        if(Global_Class.player.isPlaying()) {
            buttonPlay.setImageResource(R.mipmap.stopup);
            playing++;
            System.out.println(playing);
        }
        buttonPlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Disabled until onPrepared or a failure, so a second tap cannot call
                // prepareAsync again.
                buttonPlay.setEnabled(false);
                startPlaying();

            }
        });

        root.findViewById(R.id._menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Main_activity mainActivity = (Main_activity)getActivity();
                resideMenu = mainActivity.getResideMenu();
                resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });

        initializeMediaPlayer();

        return root;
    }


    private void startPlaying() {
        if (playing==0) {
            playing++;
            buttonPlay.setImageResource(R.mipmap.stopup);
            System.out.println("from the Start");
            // The shared player may still be preparing for an earlier screen, or have ended or
            // failed: reset() takes it from any state back to idle, to be given the stream again.
            Global_Class.player.reset();
            initializeMediaPlayer();
            Global_Class.player.prepareAsync();
            Global_Class.player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    Global_Class.player.start();
                    buttonPlay.setEnabled(true);
                }
            });
            // A stream that fails never reaches onPrepared; the button comes back so it can be
            // stopped and started again.
            Global_Class.player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    buttonPlay.setEnabled(true);
                    return false;
                }
            });


        } else {
            if(Global_Class.player.isPlaying()){
                // A stopped player must be prepared again. The playing==0 path does this with
                // prepareAsync.
                Global_Class.player.stop();
            }
            buttonPlay.setEnabled(true);
            buttonPlay.setImageResource(R.mipmap.play);
            playing=0;
        }
    }

    /**
     * Runs on every onCreateView, and after the reset before each start. setDataSource is only
     * valid on an idle player, so a call on one already given the stream throws
     * IllegalStateException, which is logged and ignored.
     */
    private void initializeMediaPlayer() {
        try {
            Global_Class.player.setDataSource("http://203.0.113.10:8002/");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Global_Class.player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                Log.i("Buffering", ""+percent);
                // Holds the last buffering percentage reported, from 0 to 100.
                buffered_percent = percent;
            }
        });
    }
}
