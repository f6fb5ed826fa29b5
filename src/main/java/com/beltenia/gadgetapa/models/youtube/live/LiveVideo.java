package com.beltenia.gadgetapa.models.youtube.live;

import com.beltenia.gadgetapa.models.youtube.videos.YoutubeVideo;

/**
 * A live broadcast: a search result of the same JSON shape as an upload.
 */
public class LiveVideo extends YoutubeVideo {
}
