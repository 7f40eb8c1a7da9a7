/*
 * Tests the chapter download manager and its records in the xUtils database sportEdu.db. One test
 * saves and reads back a DownloadInfo directly through DbUtils. The other downloads a file from
 * the stub server the way the chapter list does, attaching a row callback only after the download
 * has started. It checks that bytes, progress and length match the served file, and that a new
 * manager finds the stored record and removal empties the store.
 */
package com.telsatra.client.utils;

import static com.telsatra.client.TestHelper.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.telsatra.client.TestServer;
import com.telsatra.client.entity.DownloadInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Chapter downloads through the manager, and the records it keeps in sportEdu.db. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

	@BeforeClass
	public static void server() {
		TestServer.get();
	}

	@Test
	public void downloadInfoRoundTripsThroughDbUtils() throws Exception {
		DbUtils db = DbUtils.create(RuntimeEnvironment.getApplication(), "sportEdu.db");
		DownloadInfo info = new DownloadInfo();
		info.setDownloadUrl("http://127.0.0.1/files/a.mp4");
		info.setFileSavePath("/x/video/a");
		info.setState(HttpHandler.State.LOADING);
		info.setProgress(2500);
		info.setFileLength(10000);
		info.setAutoResume(true);
		// Saving assigns a generated id, so a positive id shows the row was written; the read-back
		// then checks that the state enum and each number survive.
		db.save(info);
		assertTrue(info.getId() > 0);
		DownloadInfo read = db.findFirst(Selector.from(DownloadInfo.class).where("downloadUrl", "=", "http://127.0.0.1/files/a.mp4"));
		assertEquals(info.getId(), read.getId());
		assertEquals(HttpHandler.State.LOADING, read.getState());
		assertEquals("/x/video/a", read.getFileSavePath());
		assertEquals(2500, read.getProgress());
		assertEquals(10000, read.getFileLength());
		assertTrue(read.isAutoResume());
	}

	/** The chapter adapter's way: a download with no callback, then its callback and row tag set. */
	@Test
	public void chapterDownloadReachesItsRowCallbackAndIsKept() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		DownloadManager manager = new DownloadManager(context);
		String url = TestServer.get().baseUrl() + "/files/video-c001-1.mp4";
		File target = new File(context.getExternalFilesDir(null), "video/c001-1");
		manager.addNewDownload(url, "c001-1", target.getPath(), true, false, null);

		final Object[] tagAtSuccess = new Object[1];
		RequestCallBack<File> row = new RequestCallBack<File>() {
			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				// userTag is read when success arrives, so it shows that a tag set after the start
				// is still seen at the end.
				tagAtSuccess[0] = userTag;
			}

			@Override
			public void onFailure(HttpException error, String msg) {
			}
		};
		// The handler's callback is the manager's ManagerCallBack wrapper; setting its base
		// callback and user tag while the download runs is how a list row attaches itself later.
		RequestCallBack<File> callBack = manager.getDownloadInfo(url).getHandler().getRequestCallBack();
		DownloadManager.ManagerCallBack managerCallBack = (DownloadManager.ManagerCallBack) callBack;
		assertNull(managerCallBack.getBaseCallBack());
		managerCallBack.setBaseCallBack(row);
		callBack.setUserTag("row 1");

		DownloadInfo info = manager.getDownloadInfo(url);
		waitUntil(() -> info.getState() == HttpHandler.State.SUCCESS);
		assertEquals(HttpHandler.State.SUCCESS, info.getState());
		assertEquals("row 1", tagAtSuccess[0]);
		byte[] served = Files.readAllBytes(Paths.get("stubs/server/files/video-c001-1.mp4"));
		assertArrayEquals(served, Files.readAllBytes(target.toPath()));
		// For a finished download, progress and file length both equal the served size in bytes.
		assertEquals(served.length, info.getProgress());
		assertEquals(served.length, info.getFileLength());

		// a new start of the app finds the record again
		DownloadManager again = new DownloadManager(context);
		// A new manager reloads its records from the database, so the download is found again with
		// its final state.
		assertEquals(1, again.getDownloadInfoMapCount());
		assertEquals(HttpHandler.State.SUCCESS, again.getDownloadInfo(url).getState());
		again.removeDownload(url);
		assertEquals(0, again.getDownloadInfoMapCount());
		// Removal deletes the stored record too, because a further manager loads none.
		assertEquals(0, new DownloadManager(context).getDownloadInfoMapCount());
	}
}
