/*
 * Sends saveToDownloads on the downloads channel and checks both the reply and what reached the
 * media store: the inserted row's values, the bytes written and the clearing of IS_PENDING.
 */
package com.pmgtaral.pmg_salesperson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.ContentValues;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class DownloadsChannelTest {
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void saveToDownloadsCopiesTheFileIntoADownloadsRow() throws Exception {
        File file = File.createTempFile("rapor", ".pdf");
        Files.write(file.toPath(), "rapor".getBytes());
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        ByteArrayOutputStream row = new ByteArrayOutputStream();
        // The first insert gets id 1, so registering that Uri captures the copied bytes in row.
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, 1), row);

        List<String> replies = DartSide.call(activity, "downloads", "saveToDownloads",
                Map.of("path", file.getPath(), "fileName", "rapor.pdf", "mimeType", "application/pdf")).replies;
        // A content Uri reply shows the API 29 route ran; "Download" below is the value of
        // Environment.DIRECTORY_DOWNLOADS.
        assertEquals(List.of("success content://media/external/downloads/1"), replies);
        assertEquals("rapor", row.toString());
        ContentValues values = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("rapor.pdf", values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("application/pdf", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals("Download", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        // The first update is the one that clears IS_PENDING after the copy.
        assertEquals(0, (int) resolver.getUpdateStatements().get(0).getContentValues().getAsInteger(MediaStore.MediaColumns.IS_PENDING));

        // No mimeType here, so the handler's insert uses application/octet-stream; its row is the
        // second insert.
        DartSide.call(activity, "downloads", "saveToDownloads", Map.of("path", file.getPath(), "fileName", "veri"));
        assertEquals("application/octet-stream",
                resolver.getInsertStatements().get(1).getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
    }

    @Test
    public void saveToDownloadsAnswersErrorsForMissingInput() {
        // A blank fileName is rejected before any file access, with code NO_PATH.
        assertEquals(List.of("error NO_PATH Dosya bilgisi eksik"),
                DartSide.call(activity, "downloads", "saveToDownloads", Map.of("path", "/tmp/x", "fileName", " ")).replies);
        List<String> replies = DartSide.call(activity, "downloads", "saveToDownloads", Map.of("path", "/yok/veri", "fileName", "veri")).replies;
        // A missing source fails when FileInputStream opens it, with a message starting with its
        // path, before any row is inserted, as the last assertion checks.
        assertTrue(replies.toString(), replies.get(0).startsWith("error SAVE /yok/veri"));
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
    }
}
