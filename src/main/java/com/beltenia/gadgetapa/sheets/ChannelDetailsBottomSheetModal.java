/*
 * Shows a channel's title, thumbnail, description and its view, video and subscriber counts in a
 * bottom sheet. All values arrive as strings in the fragment arguments. onCreateView reads them
 * into fields and then calls initializeChannelData, which binds them to the inflated layout and
 * passes the three counts through Helper.getFormattedNumber.
 */
package com.beltenia.gadgetapa.sheets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.beltenia.gadgetapa.R;
import com.beltenia.gadgetapa.utils.Helper;

public class ChannelDetailsBottomSheetModal extends BottomSheetDialogFragment {

    View view;

    /**
     * Refilled from the arguments on each onCreateView. The counts stay strings until they are
     * formatted for display.
     */
    private String channelTitle, channelThumbnail, channelDescription,
            channelViewCount, channelVideoCount, channelSubscriberCount;

    public ChannelDetailsBottomSheetModal() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             final Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.channel_details_bottom_sheet_modal, container, false);

        // requireArguments throws IllegalStateException if the sheet was created without a Bundle,
        // while a missing key just yields null.
        channelTitle = requireArguments().getString("CHANNEL_TITLE");
        channelThumbnail = requireArguments().getString("CHANNEL_THUMBNAIL");
        channelDescription = requireArguments().getString("CHANNEL_DESCRIPTION");
        channelViewCount = requireArguments().getString("CHANNEL_VIEW_COUNT");
        channelVideoCount = requireArguments().getString("CHANNEL_VIDEO_COUNT");
        channelSubscriberCount = requireArguments().getString("CHANNEL_SUBSCRIBER_COUNT");

        initializeChannelData();

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Must run after view is inflated, because every lookup here goes through the view field.
     */
    private void initializeChannelData() {
        TextView channel_title = view.findViewById(R.id.channel_title);
        channel_title.setText(channelTitle);

        SimpleDraweeView channel_logo = view.findViewById(R.id.channel_thumbnail);
        // Fresco loads the thumbnail from the URI string, and tap-to-retry lets the user tap the
        // image to load it again after a failed load.
        channel_logo.setController(Fresco.newDraweeControllerBuilder()
                .setTapToRetryEnabled(true)
                .setUri(channelThumbnail).build());

        TextView channel_description = view.findViewById(R.id.channel_description);
        channel_description.setText(channelDescription);

        TextView channel_view_count = view.findViewById(R.id.view_count);
        // Each count string goes through Helper.getFormattedNumber before it is shown, and the
        // same holds for the video and subscriber counts below.
        channel_view_count.setText(Helper.getFormattedNumber(channelViewCount));

        TextView channel_video_count = view.findViewById(R.id.video_count);
        channel_video_count.setText(Helper.getFormattedNumber(channelVideoCount));

        TextView channel_subscriber_count = view.findViewById(R.id.subscriber_count);
        channel_subscriber_count.setText(Helper.getFormattedNumber(channelSubscriberCount));
    }
}
