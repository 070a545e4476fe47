/*
 * Supplies fallback URLs for a patch download: download and verify failures trigger a retry with
 * the next URL from the package's patch list.
 */
package com.bykv.vk.openvk.preload.geckox.task;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.net.Uri;
import android.util.Pair;

import com.bykv.vk.openvk.preload.chain.RetryNode;
import com.bykv.vk.openvk.preload.geckox.exception.DownloadException;
import com.bykv.vk.openvk.preload.geckox.exception.VerifyException;
import com.bykv.vk.openvk.preload.geckox.log.GeckoLogger;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;

import java.util.List;

public class PatchPackageRetry extends RetryNode {
	/**
	 * Index of the next patch URL; nextInput post-increments it, so shouldRetry stops once every
	 * URL has been used, and other exception types never retry.
	 */
	private int retryIndex = 0;

	@Override
	public final boolean shouldRetry(Throwable throwable) {
		GeckoLogger.debug(StringDecoder.decode(""),
				StringDecoder.decode(""), throwable);
		List<String> urls = ((UpdatePackage) this.input).getPatch().getUrlList();
		return retryIndex >= urls.size()
				? false
				: (throwable instanceof DownloadException ||
				throwable instanceof VerifyException);
	}

	@Override
	public final Object nextInput() {
		UpdatePackage pkg = (UpdatePackage) this.input;
		// Each retry input pairs the parsed URL with the same package object.
		return new Pair<>(
				Uri.parse(pkg.getPatch().getUrlList().get(retryIndex++)), pkg);
	}
}
