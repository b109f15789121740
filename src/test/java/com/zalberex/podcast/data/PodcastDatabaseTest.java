/*
 * Exercises PodcastDao and EpisodeFileDao on one PodcastDatabase: the order favourites come back
 * in, the order of the listen-later queue, and which files count among the last three shows
 * listened. Each test gets new DAOs from @Before, sharing one database object.
 */
package com.zalberex.podcast.data;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import com.zalberex.podcast.PodcastApplication;
import com.zalberex.podcast.data.dao.EpisodeFileDao;
import com.zalberex.podcast.data.dao.PodcastDao;
import com.zalberex.podcast.data.db.PodcastDatabase;
import com.zalberex.podcast.data.model.Episode;
import com.zalberex.podcast.data.model.EpisodeFile;
import com.zalberex.podcast.data.model.Podcast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PodcastDatabaseTest {

    private PodcastDao podcastDao;
    private EpisodeFileDao episodeFileDao;

    @Before
    public void openDatabase() {
        PodcastApplication app = ApplicationProvider.getApplicationContext();
        PodcastDatabase database = new PodcastDatabase(app);
        podcastDao = new PodcastDao(app, database);
        episodeFileDao = new EpisodeFileDao(app, database);
    }

    /**
     * Only the fields these tests need are set.
     */
    private static Podcast podcast(long id) {
        Podcast podcast = new Podcast();
        podcast.pk = id;
        podcast.name = "Podcast " + id;
        podcast.listeners = 0;
        podcast.is_private = false;
        return podcast;
    }

    /**
     * Saves the episode row first, then queues it by its audio URL, so the queue's entries point
     * at episodes that exist.
     */
    private Episode listenLater(long id) {
        Episode episode = new Episode();
        episode.pk = id;
        episode.podcast = 1;
        episode.title = "Episode " + id;
        episode.audio_url = "https://backend.example/audio/" + id + ".wav";
        podcastDao.saveEpisode(episode);
        episodeFileDao.addUpNext(episode.audio_url);
        return episode;
    }

    /**
     * Any item that is not a Podcast is cast to Episode.
     */
    private static List<Long> ids(List<?> items) {
        List<Long> ids = new ArrayList<>();
        for (Object item : items) {
            ids.add(item instanceof Podcast ? ((Podcast) item).pk : ((Episode) item).pk);
        }
        return ids;
    }

    @Test
    public void favouritesComeBackNewestFirstAndInTheirSavedOrder() {
        podcastDao.addToFavorite(podcast(101), true);
        podcastDao.addToFavorite(podcast(102), true);
        podcastDao.addToFavorite(podcast(103), true);
        // Added in the order 101, 102, 103, they come back newest first.
        assertEquals(Arrays.asList(103L, 102L, 101L), ids(podcastDao.getFavoritePodcast(false)));

        // A drag in the grid stores new positions; the highest comes first.
        podcastDao.updatePodcastFavorite(101, 3);
        // Positions now are 101 → 3, 102 → 2, 103 → 1, so highest first gives 101, 102, 103.
        podcastDao.updatePodcastFavorite(103, 1);
        podcastDao.updatePodcastFavorite(102, 2);
        assertEquals(Arrays.asList(101L, 102L, 103L), ids(podcastDao.getFavoritePodcast(false)));

        // Unfavouriting 102 leaves the other two in their stored order.
        podcastDao.setPodcastFavorite(102, false, false, true);
        assertEquals(Arrays.asList(101L, 103L), ids(podcastDao.getFavoritePodcast(false)));
    }

    @Test
    public void listenLaterQueueKeepsItsOrder() {
        Episode first = listenLater(1);
        Episode second = listenLater(2);
        Episode third = listenLater(3);
        assertEquals(Arrays.asList(1L, 2L, 3L), ids(podcastDao.getUpNext()));

        // The saved order replaces the insertion order 1, 2, 3.
        episodeFileDao.saveListenLaterEpisodesOrder(Arrays.asList(third, first, second));
        assertEquals(Arrays.asList(3L, 1L, 2L), ids(podcastDao.getUpNext()));
    }

    @Test
    public void lastThreeShowsListenedAreTheLatestOpenedWithProgress() {
        for (int i = 1; i <= 4; i++) {
            EpisodeFile file = new EpisodeFile("https://backend.example/audio/" + i + ".wav", EpisodeFile.Status.READY);
            // File 2 gets no progress; files 1 to 4 are opened in that order.
            file.progress = i == 2 ? 0 : 1000;
            file.lastOpened = i;
            episodeFileDao.saveEpisodeFile(file);
        }
        List<String> urls = new ArrayList<>();
        for (EpisodeFile file : episodeFileDao.getLastThreeShowsListened()) {
            urls.add(file.url);
        }
        // Newest opened first (4, 3), file 2 left out for zero progress, and 1 fills the third
        // place.
        assertEquals(Arrays.asList("https://backend.example/audio/4.wav", "https://backend.example/audio/3.wav",
                "https://backend.example/audio/1.wav"), urls);
    }
}
