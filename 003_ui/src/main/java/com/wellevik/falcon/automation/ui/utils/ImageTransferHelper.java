/*
 * Sends screenshot files and snapshot-management requests to a report server over HTTP POST.
 * transferScreenshots reads each image file into memory and posts its bytes, with its metadata in
 * request headers (file name, product, release, session, suite). The other three methods post only
 * product and release headers to fixed endpoints that delete, back up or publish the snapshot
 * folder. Every request opens its own connection and prints the response lines to standard output,
 * and no method returns a result or checks the status code.
 */
package com.wellevik.falcon.automation.ui.utils;

import com.wellevik.falcon.automation.util.logging.LogManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.slf4j.Logger;

/**
 * Uploads screenshots to the report server and manages its image snapshots.
 */
public class ImageTransferHelper {
	/**
	 * Used only when the directory is null; all other output goes to standard output.
	 */
	Logger logger = LogManager.getInstance().getLogger(ImageTransferHelper.class);

	/**
	 * imageDirectory must be an existing directory, because listFiles returns null otherwise and
	 * the loop throws. Each regular file goes in its own POST, and subdirectories are skipped.
	 */
	public void transferScreenshots(File imageDirectory, String sessionId, String suiteName) throws Exception {

		// Read once before the loop, so every file uploaded in one call carries the same product
		// and release.
		String productName = System.getProperty("productName");
		String releaseName = System.getProperty("releaseName");

		if (imageDirectory != null) {
			for (File imageFile : imageDirectory.listFiles()) {
				if (imageFile.isFile()) {
					FileInputStream fis = new FileInputStream(imageFile);
					// The buffer is sized from the file length, so the whole file is held in
					// memory before it is sent.
					int size = (int) imageFile.length();
					byte[] readBytes = new byte[size];
					fis.read(readBytes);
					fis.close();

					URL imageTransferToImageSnapshotURL = new URL(
							"http://report-server.example:8081/ReportServer/commonService/upload/transferImageFilesToImageSnapshot");
					// A fresh connection is opened per file, and all headers are set before
					// getOutputStream, since the request is committed once the body stream is
					// opened.
					HttpURLConnection imageSnapshotHTTPConnection = (HttpURLConnection) imageTransferToImageSnapshotURL
							.openConnection();

					imageSnapshotHTTPConnection.setDoInput(true);
					System.out.println(imageSnapshotHTTPConnection);
					// Required for getOutputStream to be allowed on this connection.
					imageSnapshotHTTPConnection.setDoOutput(true);
					imageSnapshotHTTPConnection.setRequestMethod("POST");
					imageSnapshotHTTPConnection.setRequestProperty("file", imageFile.getName());
					imageSnapshotHTTPConnection.setRequestProperty("poductName", productName);
					imageSnapshotHTTPConnection.setRequestProperty("releaseName", releaseName);
					imageSnapshotHTTPConnection.setRequestProperty("SessionId", sessionId);
					System.out.println("from rest call ------" + imageSnapshotHTTPConnection.getRequestProperty("SessionId"));
					imageSnapshotHTTPConnection.setRequestProperty("suiteName", suiteName);
					// Sent as image/png for every file, whatever its actual format.
					imageSnapshotHTTPConnection.setRequestProperty("Content-Type", "image/png");
					OutputStream imageSnapshotOutputStream = imageSnapshotHTTPConnection
							.getOutputStream();
					imageSnapshotOutputStream.write(readBytes);
					imageSnapshotOutputStream.close();
					imageSnapshotOutputStream.flush();

					// Reading the response completes the exchange; an error status makes
					// getInputStream throw an IOException, which ends the loop and leaves the
					// remaining files unsent.
					Scanner httpResponseScanner = new Scanner(imageSnapshotHTTPConnection.getInputStream());
					while (httpResponseScanner.hasNextLine()) {
						System.out.println(httpResponseScanner.nextLine());
					}
					httpResponseScanner.close();

				}

			}

		} else {
			// A null directory sends nothing and only logs.
			logger.debug("Couldn't capture the screenshot ");
		}
	}

	/**
	 * Posts only headers and no body; calling getInputStream is what sends the request and waits
	 * for the reply.
	 */
	public void deleteImageSnapshot(String product, String release) throws IOException {
		URL url = new URL("http://report-server.example:8081/ReportServer/commonService/imageFileOperation/deleteImageFolder");

		HttpURLConnection httpCon = (HttpURLConnection) url.openConnection();
		httpCon.setDoInput(true);
		System.out.println(httpCon);

		httpCon.setDoOutput(true);
		httpCon.setRequestMethod("POST");
		httpCon.setRequestProperty("product", product);
		httpCon.setRequestProperty("release", release);

		Scanner httpResponseScanner = new Scanner(httpCon.getInputStream());
		while (httpResponseScanner.hasNextLine()) {
			System.out.println(httpResponseScanner.nextLine());
		}
		httpResponseScanner.close();

	}

	/**
	 * Same header-only request pattern as deleteImageSnapshot, differing only in the endpoint.
	 */
	public void copyImageSnapshotTOImageBKP(String product, String release) throws IOException {
		URL url = new URL(
				"http://report-server.example:8081/ReportServer/commonService/imageFileOperation/copyImageSnapshotToImageBKP");

		HttpURLConnection httpCon = (HttpURLConnection) url.openConnection();
		httpCon.setDoInput(true);
		httpCon.setDoOutput(true);
		httpCon.setRequestMethod("POST");
		httpCon.setRequestProperty("product", product);
		httpCon.setRequestProperty("release", release);

		Scanner httpResponseScanner = new Scanner(httpCon.getInputStream());
		while (httpResponseScanner.hasNextLine()) {
			System.out.println(httpResponseScanner.nextLine());
		}
		httpResponseScanner.close();

	}

	/**
	 * Same header-only request pattern, aimed at the endpoint that copies the snapshot to the
	 * image server.
	 */
	public void copyImageSnapshotTOImageServer(String product, String release) throws IOException {
		URL url = new URL(
				"http://report-server.example:8081/ReportServer/commonService/imageFileOperation/copyImageSnapshotToImageServer");

		HttpURLConnection httpCon = (HttpURLConnection) url.openConnection();
		httpCon.setDoInput(true);
		httpCon.setDoOutput(true);
		httpCon.setRequestMethod("POST");
		httpCon.setRequestProperty("product", product);
		httpCon.setRequestProperty("release", release);

		Scanner httpResponseScanner = new Scanner(httpCon.getInputStream());
		while (httpResponseScanner.hasNextLine()) {
			System.out.println(httpResponseScanner.nextLine());
		}
		httpResponseScanner.close();

	}

}
