package com.quaderia.sdk.internal.utils;

import android.content.Context;
import android.os.ConditionVariable;

import com.quaderia.sdk.dependencies.Alohomora.Alohomora.Alohomora.Orchideous.Alohomora;
import com.quaderia.sdk.dependencies.Alohomora.Alohomora.Alohomora.Orchideous.Orchideous;
import com.quaderia.sdk.dependencies.Alohomora.Orchideous.Flipendo.Tergeo;
import com.quaderia.sdk.dependencies.Alohomora.Orchideous.Levicorpus_2;
import com.quaderia.sdk.dependencies.Alohomora.Orchideous.Reducio;

import java.io.File;

public final class Silencio
{
	/**
	 * Starts open so callers never block unless initialization has been started.
	 */
	static ConditionVariable initialized = new ConditionVariable(true);

	public static Reducio Alohomora()
	{
		// Waits until any pending initialization has finished and opened the condition again.
		initialized.block();
		return Reducio.Tergeo();
	}

	public static void Orchideous(final Context context)
	{
		if (!Reducio.Tergeo().Alohomora())
		{
			// Closed before the asynchronous work is queued so that no caller of the getter can
			// slip through before the work begins.
			initialized.close();
			com.quaderia.sdk.internal.utils.Tergeo.Flipendo.Alohomora().Alohomora(new Oppugno(context));
		}
	}

	public static Levicorpus_2 Alohomora(final Context context)
	{
		// Default display options
		com.quaderia.sdk.dependencies.Alohomora.Orchideous.Tergeo_2.Alohomora optionsBuilder = new com.quaderia.sdk.dependencies.Alohomora.Orchideous.Tergeo_2.Alohomora();
		optionsBuilder.Incarcerous = true;
		optionsBuilder.Incendio = true;
		com.quaderia.sdk.dependencies.Alohomora.Orchideous.Tergeo_2 displayOptions = optionsBuilder.Alohomora();

		Levicorpus_2.Alohomora builder = new Levicorpus_2.Alohomora(context);
		builder.Protego = true;
		builder.Imperio = new Tergeo(context);
		builder.Conjunctivitis = displayOptions;
		if (builder.Mobilicorpus != null)
		{
			com.quaderia.sdk.dependencies.Alohomora.Tergeo.Flipendo.Tergeo("diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
		}
		// Disk cache limit set to 10,000,000 bytes, which is about 10 MB.
		builder.Oppugno = 10000000L;

		// Fill in the defaults of the configuration
		if (builder.Tergeo == null)
		{
			builder.Tergeo = com.quaderia.sdk.dependencies.Alohomora.Orchideous.Alohomora_2.Alohomora(builder.Ennervate, builder.Incarcerous, builder.Reducio);
		}
		else
		{
			// A preset executor is flagged so it is treated as caller-supplied.
			builder.Levicorpus = true;
		}
		if (builder.Flipendo == null)
		{
			builder.Flipendo = com.quaderia.sdk.dependencies.Alohomora.Orchideous.Alohomora_2.Alohomora(builder.Ennervate, builder.Incarcerous, builder.Reducio);
		}
		else
		{
			builder.Prior_Incantato = true;
		}

		// Disk cache in the "uil-images" directory
		if (builder.Mobilicorpus == null)
		{
			if (builder.Sectumsempra == null)
			{
				builder.Sectumsempra = new Orchideous();
			}
			Context builderContext = builder.Orchideous;
			Alohomora fileNameGenerator = builder.Sectumsempra;
			long cacheSize = builder.Oppugno;
			int fileCount = builder.Erecto;
			File reserveCacheRoot = com.quaderia.sdk.dependencies.Alohomora.Tergeo.Ennervate.Alohomora(builderContext, false);
			File reserveCacheDir = new File(reserveCacheRoot, "uil-images");
			// If the subdirectory can neither be found nor created, the root cache directory is
			// used instead.
			if (!reserveCacheDir.exists() && !reserveCacheDir.mkdir())
			{
				reserveCacheDir = reserveCacheRoot;
			}
			com.quaderia.sdk.dependencies.Alohomora.Alohomora.Alohomora.Orchideous_2 diskCache;
			// With no size or count limit an unlimited cache is used; otherwise a limited cache
			// with the reserve directory as fallback.
			if (cacheSize <= 0L && fileCount <= 0)
			{
				File cacheDir = com.quaderia.sdk.dependencies.Alohomora.Tergeo.Ennervate.Alohomora(builderContext, true);
				diskCache = new com.quaderia.sdk.dependencies.Alohomora.Alohomora.Alohomora.Alohomora.Orchideous(cacheDir, reserveCacheDir, fileNameGenerator);
			}
			else
			{
				File cacheRoot = com.quaderia.sdk.dependencies.Alohomora.Tergeo.Ennervate.Alohomora(builderContext, true);
				File individualCacheDir = new File(cacheRoot, "uil-images");
				File cacheDir = individualCacheDir.exists() || individualCacheDir.mkdir() ? individualCacheDir : cacheRoot;
				com.quaderia.sdk.dependencies.Alohomora.Alohomora.Alohomora.Alohomora.Alohomora.Flipendo limitedDiskCache = new com.quaderia.sdk.dependencies.Alohomora.Alohomora.Alohomora.Alohomora.Alohomora.Flipendo(cacheDir,
				        fileNameGenerator, cacheSize, fileCount);
				diskCache = limitedDiskCache;
				limitedDiskCache.Tergeo_3 = reserveCacheDir;
			}
			builder.Mobilicorpus = diskCache;
		}

		// Memory cache, an eighth of the max memory unless a size is set
		if (builder.Pack == null)
		{
			int memoryCacheSize = builder.Silencio_2;
			// A size of 0 means 1/8 of the heap maximum, so 256 MB of heap gives about 32 MB. The
			// long quotient is cast to int.
			int bitmapCacheSize = memoryCacheSize == 0 ? (int) (Runtime.getRuntime().maxMemory() / 8L) : memoryCacheSize;
			builder.Pack = new com.quaderia.sdk.dependencies.Alohomora.Alohomora.Orchideous.Alohomora.Orchideous(bitmapCacheSize);
		}
		// Wraps the cache chosen above, whether it was preset or created here.
		if (builder.Incendio)
		{
			builder.Pack = new com.quaderia.sdk.dependencies.Alohomora.Alohomora.Orchideous.Alohomora.Alohomora(builder.Pack,
			        new com.quaderia.sdk.dependencies.Alohomora.Tergeo.Prior_Incantato());
		}
		if (builder.Imperio == null)
		{
			builder.Imperio = new com.quaderia.sdk.dependencies.Alohomora.Orchideous.Flipendo.Alohomora_2(builder.Orchideous);
		}
		if (builder.Aparecium == null)
		{
			builder.Aparecium = new com.quaderia.sdk.dependencies.Alohomora.Orchideous.Orchideous.Alohomora(builder.Protego);
		}
		if (builder.Conjunctivitis == null)
		{
			builder.Conjunctivitis = new com.quaderia.sdk.dependencies.Alohomora.Orchideous.Tergeo_2.Alohomora().Alohomora();
		}
		return new Levicorpus_2(builder, (byte) 0);
	}
}
