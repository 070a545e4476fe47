/*
 * Scans the local cache root for each configured access key and builds, per key, a list of
 * subdirectory names with their stored versions. The resulting map goes to the next node.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地支持的更新频道
 */
public class LocalPackageScanner extends ChainNode {
	private File rootDir;
	private List<String> accessKeys;

	@Override
	public final Object run(Chain chain, Object result) throws Throwable {
		GeckoLogger.debug(StringDecoder.decode(""),
				StringDecoder.decode(""), ((String) result));
		Map<String, List<Pair<String, Long>>> channels = new HashMap<>();
		// A missing or empty key directory still gets an entry with an empty list, so every
		// configured key appears in the map; a repeated key simply overwrites its earlier entry.
		for (String accessKey : accessKeys) {
			File baseDir = new File(rootDir, accessKey);
			String[] subs = baseDir.list();
			List<Pair<String, Long>> versions = new ArrayList<>();
			if (subs != null && subs.length > 0) {
				for (String sub : subs) {
					File versionDir = new File(baseDir, sub);
					if (versionDir.isDirectory()) {
						Long version = FileStats.getVersion(versionDir);
						// Subdirectories for which FileStats yields no version are skipped rather
						// than reported as 0.
						if (version != null) {
							versions.add(new Pair<>(sub, version));
						}
					}
				}
			}
			channels.put(accessKey, versions);
		}
		return chain.run(channels);
	}

	@Override
	public final void setup(Object... args) {
		super.setup(args);
		// Arguments come in a fixed order: the root directory, then the list of access keys.
		this.rootDir = (File) args[0];
		this.accessKeys = (List<String>) args[1];
	}
}
