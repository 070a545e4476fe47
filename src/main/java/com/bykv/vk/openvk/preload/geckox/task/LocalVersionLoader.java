/*
 * Looks up the stored version of each requested channel under one access key and passes a list of
 * (channel, version) pairs, in input order, to the next node.
 */
package com.bykv.vk.openvk.preload.geckox.task;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.util.Pair;

import com.bykv.vk.openvk.preload.chain.Chain;
import com.bykv.vk.openvk.preload.chain.ChainNode;
import com.bykv.vk.openvk.preload.geckox.log.GeckoLogger;
import com.bykv.vk.openvk.preload.geckox.utils.FileStats;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalVersionLoader extends ChainNode {
	private File rootDir;
	private String accessKey;

	@Override
	public final Object run(Chain chain, Object result) throws Throwable {
		List<String> channels = (List<String>) result;
		GeckoLogger.debug(StringDecoder.decode(""),
				StringDecoder.decode(""), channels);
		File accessDir = new File(rootDir, accessKey);
		List<Pair<String, Long>> localVersions = new ArrayList<>();
		for (String channel : channels) {
			File channelDir = new File(accessDir, channel);
			Long version = FileStats.getVersion(channelDir);
			// A channel with no readable version is reported as 0 instead of being dropped, so the
			// output has one entry per input channel, duplicates included.
			localVersions.add(new Pair<>(channel, version == null ? 0L : version));
		}
		return chain.run(localVersions);
	}

	@Override
	public final void setup(Object... args) {
		super.setup(args);
		// setup expects the root directory, then the access key.
		this.rootDir = (File) args[0];
		this.accessKey = (String) args[1];
	}
}
