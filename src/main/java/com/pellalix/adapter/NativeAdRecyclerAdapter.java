/*
 * Feeds a RecyclerView of ringtone titles with a native ad row after every six titles, and plays a
 * title's sound from the app's raw resources when its play icon is tapped. Adapter positions map
 * to list indexes by subtracting the ad rows above them, so getItemViewType, getItemCount and
 * onBindViewHolder must all keep the same period of seven. One MediaPlayer and one playing-row
 * holder are static and shared by every adapter instance, while currentPlayingPosition records
 * which row owns playback. Each play click starts, pauses or swaps the player and then rebinds all
 * rows so their icons match. Tapping a title, its icon or the equalizer opens RingsInfoActivity
 * for that title.
 */
package com.pellalix.adapter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.appsstudioamazing.smsringtion.bestnew.R;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.pellalix.sms_ringtones.RingsInfoActivity;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.ArrayList;
import java.util.List;

public class NativeAdRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int POST_TYPE = 0, AD_TYPE = 1;
    /**
     * The constructor replaces this initial list with the caller's own list, so later changes the
     * caller makes to that list show up here.
     */
    private ArrayList<String> data = new ArrayList<>();
    private NativeAdsManager mNativeAdsManager;
    private Activity mActivity;
    /**
     * Static, so it outlives any one adapter and is reachable from stopPlayer; each constructor
     * call replaces it with a fresh idle player, and it is null after stopPlayer or
     * releaseMediaPlayer.
     */
    static MediaPlayer mediaPlayer;
    /**
     * Set when a row's play icon starts a new sound and reset by releaseMediaPlayer; pausing or
     * resuming the same row keeps it.
     */
    private int currentPlayingPosition;
    private Context context;
    /**
     * Holder that currently shows the playing state, kept so that row can be switched back to the
     * play icon when another row starts or playback is released.
     */
    private static PostHolder playingHolder;
    /**
     * Copied at construction; when false, every ad row is bound collapsed, so the caller must
     * build a new adapter to show ads.
     */
    Boolean adsLoaded;

    public NativeAdRecyclerAdapter(Activity activity, Context context, ArrayList<String> data, NativeAdsManager nativeAdsManager, Boolean adsLoaded) {
        mNativeAdsManager = nativeAdsManager;
        mActivity = activity;
        this.data = data;
        this.context = context;
        // This idle player is never played: currentPlayingPosition starts at NO_POSITION, so the
        // first play click releases it and creates one for the chosen sound.
        mediaPlayer = new MediaPlayer();
        currentPlayingPosition = RecyclerView.NO_POSITION;
        this.adsLoaded = adsLoaded;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == AD_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_unit_adapter, parent, false);
            return new AdHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ringtone, parent, false);
            return new PostHolder(view);
        }
    }

    // Every seventh row is an ad
    @Override
    public int getItemViewType(int position) {
        return (position + 1) % 7 == 0 ? AD_TYPE : POST_TYPE;
    }

    @Override
    public int getItemCount() {
        if (data.size() > 0) {
            // One ad row for every six titles, rounded down. For example, 128 titles give
            // 128 + 21 = 149 rows, and the last row (148) maps to index 127.
            return data.size() + data.size()/6;
        } else return data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == AD_TYPE) {
            final AdHolder adHolder = (AdHolder) holder;
            // Holders are recycled, so the AdChoices view from an earlier bind is removed before a
            // new one is added; otherwise they would pile up.
            adHolder.adChoicesContainer.removeAllViews();
            if (adsLoaded){
                adHolder.linear.setVisibility(View.VISIBLE);
                // Each bind takes the manager's next ad rather than one tied to this position; the
                // views are filled only when an ad is returned.
                NativeAd ad = mNativeAdsManager.nextNativeAd();
                if (ad != null) {
                    adHolder.tvAdTitle.setText(ad.getAdvertiserName());
                    adHolder.tvAdBody.setText(ad.getAdBodyText());
                    adHolder.tvAdSocialContext.setText(ad.getAdSocialContext());
                    adHolder.tvAdSponsoredLabel.setText(ad.getSponsoredTranslation());
                    adHolder.btnAdCallToAction.setText(ad.getAdCallToAction());
                    adHolder.btnAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

                    AdChoicesView adChoicesView = new AdChoicesView(mActivity, ad, true);
                    adHolder.adChoicesContainer.addView(adChoicesView, 0);

                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(adHolder.ivAdIcon);
                    clickableViews.add(adHolder.mvAdMedia);
                    clickableViews.add(adHolder.btnAdCallToAction);

                    // Registers the whole row with the ad, with the media and icon views rendering
                    // it and the three listed views responding to clicks.
                    ad.registerViewForInteraction(adHolder.itemView, adHolder.mvAdMedia, adHolder.ivAdIcon, clickableViews);
                }
            } else{
                // The hidden row still occupies its position, so the title-index arithmetic for
                // later rows is unchanged.
                adHolder.linear.setVisibility(View.GONE);
            }
        }
        else {
            final PostHolder postHolder = (PostHolder) holder;
            // Subtracts the ad rows above: position 14 has ads at 6 and 13 above it, so it maps to
            // index 12.
            final int index = position - position/7;
            // currentPlayingPosition is an adapter position, not a data index, and is NO_POSITION
            // when nothing plays.
            if (position == currentPlayingPosition) {
                // After a scroll or notifyDataSetChanged the playing row may land in a different
                // holder, so playingHolder is reattached to whichever holder now shows it.
                playingHolder = postHolder;
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    postHolder.equalizer.animateBars();
                    postHolder.equalizer.setVisibility(View.VISIBLE);
                    postHolder.ivRingtone.setVisibility(View.GONE);
                    postHolder.ivinfo.setImageResource(R.drawable.pause);
                } else {
                    postHolder.equalizer.stopBars();
                    postHolder.equalizer.setVisibility(View.GONE);
                    postHolder.ivRingtone.setVisibility(View.VISIBLE);
                    postHolder.ivinfo.setImageResource(R.drawable.play);
                }
            } else {
                // A recycled holder may still show another row's equalizer or pause icon, so every
                // non-playing row is reset.
                updateNonPlayingView(postHolder);
            }
            postHolder.tvRingtone.setText(data.get(index));
            postHolder.ivinfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already playing only toggles pause and resume on the
                    // same player, unless stopPlayer has dropped it.
                    if (postHolder.getAdapterPosition() == currentPlayingPosition && mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        } else {
                            mediaPlayer.start();
                            mediaPlayer.setLooping(true);
                        }
                    } else {
                        currentPlayingPosition = postHolder.getAdapterPosition();
                        if (mediaPlayer != null) {
                            if (playingHolder != null) {
                                // This path does not go through releaseMediaPlayer, so the
                                // previous row's views are reset here before its player is
                                // released.
                                updateNonPlayingView(playingHolder);
                            }
                            mediaPlayer.release();
                        }
                        // Passes the shown title lowercased; startMediaPlayer then removes the
                        // spaces, so SMS Ringtone 12 becomes the resource name smsringtone12.
                        startMediaPlayer(postHolder.tvRingtone.getText().toString().toLowerCase().trim());
                    }
                    // The player is checked after either branch, so a pause shows the play icon
                    // and a start or resume shows the equalizer and pause icon.
                    if (mediaPlayer.isPlaying()) {
                        postHolder.equalizer.animateBars();
                        postHolder.equalizer.setVisibility(View.VISIBLE);
                        postHolder.ivRingtone.setVisibility(View.GONE);
                        postHolder.ivinfo.setImageResource(R.drawable.pause);
                    } else {
                        postHolder.equalizer.stopBars();
                        postHolder.equalizer.setVisibility(View.GONE);
                        postHolder.ivRingtone.setVisibility(View.VISIBLE);
                        postHolder.ivinfo.setImageResource(R.drawable.play);
                    }
                    // Rebinds every row so the others drop any stale playing look; the current row
                    // repeats the same check in onBindViewHolder.
                    notifyDataSetChanged();
                }
            });

            postHolder.tvRingtone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only spaces are removed here, not case, so the extra keeps the title's
                    // capitals, for example SMSRingtone12.
                    String calls = data.get(index).replace(" ", "");
                    Intent intent = new Intent(context, RingsInfoActivity.class);
                    intent.putExtra("calls", calls);
                    intent.putExtra("heading", postHolder.tvRingtone.getText().toString());
                    // The context may not be an activity (RingsActivity passes the application
                    // context), and starting an activity from such a context needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });

            // The ringtone icon opens the same details screen as the title.
            postHolder.ivRingtone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String calls = data.get(index).replace(" ", "");
                    Intent intent = new Intent(context, RingsInfoActivity.class);
                    intent.putExtra("calls", calls);
                    intent.putExtra("heading", postHolder.tvRingtone.getText().toString());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });

            // The equalizer takes the ringtone icon's place while a sound plays, so it carries the
            // same listener to keep that spot clickable.
            postHolder.equalizer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String calls = data.get(index).replace(" ", "");
                    Intent intent = new Intent(context, RingsInfoActivity.class);
                    intent.putExtra("calls", calls);
                    intent.putExtra("heading", postHolder.tvRingtone.getText().toString());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }
    }


    /**
     * Puts a row into the idle look: bars stopped and hidden, ringtone icon shown, play image on
     * the button.
     */
    private void updateNonPlayingView(PostHolder holder) {
        holder.equalizer.stopBars();
        holder.equalizer.setVisibility(View.GONE);
        holder.ivRingtone.setVisibility(View.VISIBLE);
        holder.ivinfo.setImageResource(R.drawable.play);
    }

    /**
     * Changes only the button image of playingHolder to match the player, and needs playingHolder
     * to be non-null.
     */
    private void updatePlayingView() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            playingHolder.ivinfo.setImageResource(R.drawable.pause);
        } else {
            playingHolder.ivinfo.setImageResource(R.drawable.play);
        }
    }


    /**
     * Caches the child views of a title row so that binding does not repeat the lookups.
     */
    private static class PostHolder extends RecyclerView.ViewHolder {
        ImageView ivRingtone, ivinfo;
        TextView tvRingtone;
        LinearLayout linear;
        EqualizerView equalizer;

        PostHolder(View itemView) {
            super(itemView);
            // Each new holder becomes playingHolder until a bind of the playing row or a play
            // click sets it, so the field is non-null once any title row has been created.
            playingHolder = this;
            ivRingtone = itemView.findViewById(R.id.ivSetRingtone);
            ivinfo = itemView.findViewById(R.id.iv_info);
            tvRingtone = itemView.findViewById(R.id.text_view);
            linear = itemView.findViewById(R.id.linear);
            equalizer = itemView.findViewById(R.id.equalizer_view);
        }
    }

    /**
     * Caches the ad row's views; linear wraps the ad content and is what onBindViewHolder hides
     * when ads are not loaded.
     */
    private static class AdHolder extends RecyclerView.ViewHolder {
        LinearLayout linear, adChoicesContainer;
        MediaView mvAdMedia;
        TextView tvAdTitle, tvAdBody, tvAdSocialContext, tvAdSponsoredLabel;
        Button btnAdCallToAction;
        AdIconView ivAdIcon;

        AdHolder(View itemView) {
            super(itemView);
            mvAdMedia = itemView.findViewById(R.id.native_ad_media);
            tvAdTitle = itemView.findViewById(R.id.native_ad_title);
            tvAdBody = itemView.findViewById(R.id.native_ad_body);
            tvAdSocialContext = itemView.findViewById(R.id.native_ad_social_context);
            tvAdSponsoredLabel = itemView.findViewById(R.id.native_ad_sponsored_label);
            btnAdCallToAction = itemView.findViewById(R.id.native_ad_call_to_action);
            ivAdIcon = itemView.findViewById(R.id.native_ad_icon);
            adChoicesContainer = itemView.findViewById(R.id.ad_choices_container);
            linear = itemView.findViewById(R.id.linear);
        }
    }

    /**
     * Static so an activity can stop playback without holding the adapter. The field is nulled, so
     * the released instance is not used again.
     */
    public static void stopPlayer(){
        // Leaves currentPlayingPosition and playingHolder as they are; the next play click finds a
        // null player and starts a new one.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Releases through releaseMediaPlayer, which, unlike stopPlayer, also resets the playing row's
     * views and currentPlayingPosition.
     */
    void stop() {
        if (mediaPlayer != null) {
            releaseMediaPlayer();
        }
    }

    private void startMediaPlayer(String media) {
        // Resource names cannot contain spaces, so spaces are stripped here; the caller has
        // already lowercased the text.
        String fileName = media.replace(" ", "");
        // Looks up the raw resource id by name and plays it through an android.resource URI built
        // from the package name and that id.
        mediaPlayer = MediaPlayer.create(context, new Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(context.getPackageName())
                .appendPath(String.valueOf(context.getResources().getIdentifier(fileName, "raw", context.getPackageName())))
                .build());

        // When playback completes, the player is released and its row goes back to the play icon.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {releaseMediaPlayer();
            }
        });
        // Looping is turned on after start, so the sound repeats until it is paused or released.
        mediaPlayer.start();
        mediaPlayer.setLooping(true);
    }

    /**
     * Resets the playing row's views first, then releases and nulls the shared player and clears
     * currentPlayingPosition, so the next play click takes the start-new-sound path.
     */
    private void releaseMediaPlayer() {
        if (playingHolder != null) {
         updateNonPlayingView(playingHolder);
        }
        mediaPlayer.release();
        mediaPlayer = null;
        currentPlayingPosition = RecyclerView.NO_POSITION;
    }
}
