/*
 * Plays one sound file on its own thread. The file is found by name, first in the voice cache
 * directory and then in a few folders under the working directory. It is decoded with Java Sound,
 * its gain is set from a 0–100 volume, and it is streamed to an output line until the end. The
 * caller builds an instance and calls start(), as NexVoiceHandler does; each instance plays its
 * file once, and any failure only prints to stderr.
 */
package com.fenrobex.nex_voice_sounds;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;

public class NexSoundPlayer extends Thread {
	private String filename;
	/**
	 * A percentage of the line's gain range: 100 gives maximum gain and 0 gives minimum; the
	 * one-argument constructor uses 100.
	 */
	private int volume;

	/**
	 * Chunk size in bytes (512 KiB) for each read from the decoded stream before it is written to
	 * the line.
	 */
	private final int EXTERNAL_BUFFER_SIZE = 524288;

	public NexSoundPlayer(String wavfile) {
		filename = wavfile;
		volume = 100;
	}

	public NexSoundPlayer(String wavfile, int vol) {
		filename = wavfile;
		volume = vol;
	}

	/**
	 * Returns the first match in this order: exact name in cache, then the base name with
	 * .wav/.ogg/.flac in cache, then the same two passes over the project paths. Returns null if
	 * none is found.
	 */
	private File findSoundFile() {
		// First check cache directory
		Path cacheDir = NexVoiceSoundManager.getNexVoicesCacheDir();
		
		// Try exact filename in cache first
		File cacheFile = cacheDir.resolve(filename).toFile();
		if (cacheFile.exists() && cacheFile.isFile()) {
			return cacheFile;
		}
		
		// Try without extension, checking for different extensions in cache
		String baseName = filename;
		int lastDot = filename.lastIndexOf('.');
		// Requiring lastDot > 0 keeps a name like ".wav" whole, while "at last.wav" becomes "at
		// last".
		if (lastDot > 0) {
			baseName = filename.substring(0, lastDot);
		}
		
		String[] extensions = {".wav", ".ogg", ".flac"};
		for (String ext : extensions) {
			File altCacheFile = cacheDir.resolve(baseName + ext).toFile();
			if (altCacheFile.exists() && altCacheFile.isFile()) {
				return altCacheFile;
			}
		}
		
		// Fallback to project source directory for development
		String userDir = System.getProperty("user.dir");
		// The fallback folders are all built from user.dir, so which one matches depends on where
		// the process was launched; folders that don't exist are skipped.
		String[] projectPaths = {
			// From project root: game directory
			userDir + File.separator + "game" + File.separator + "src" + File.separator + "main" + File.separator + 
				"java" + File.separator + "com" + File.separator + "nex_voice_sounds",
			// From game directory
			userDir + File.separator + "nex_voice_sounds",
			// Relative to game directory
			new File(userDir).getParent() + File.separator + "game" + File.separator + "src" + File.separator + "main" + 
				File.separator + "java" + File.separator + "com" + File.separator + "nex_voice_sounds",
			// From runtime root
			userDir + File.separator + "src" + File.separator + "main" + File.separator + "java" + 
				File.separator + "com" + File.separator + "nex_voice_sounds",
		};

		// Try exact filename in project directories
		for (String path : projectPaths) {
			File projectDir = new File(path);
			if (projectDir.exists() && projectDir.isDirectory()) {
				File soundFile = new File(projectDir, filename);
				if (soundFile.exists() && soundFile.isFile()) {
					return soundFile;
				}
			}
		}

		// Try without extension, checking for different extensions
		for (String path : projectPaths) {
			File projectDir = new File(path);
			if (projectDir.exists() && projectDir.isDirectory()) {
				for (String ext : extensions) {
					File soundFile = new File(projectDir, baseName + ext);
					if (soundFile.exists() && soundFile.isFile()) {
						return soundFile;
					}
				}
			}
		}

		return null;
	}

	@Override
	public void run() {
		File soundFile = findSoundFile();
		// A missing file ends the thread silently, with no error printed.
		if (soundFile == null || !soundFile.exists()) {
			return;
		}
		AudioInputStream audioInputStream = null;
		try {
			audioInputStream = AudioSystem.getAudioInputStream(soundFile);
		} catch (UnsupportedAudioFileException e1) {
			System.err.println("Unsupported audio file format: " + soundFile.getName() + " (Java AudioSystem only supports WAV, AIFF, AU, and SND formats)");
			System.err.println("For OGG/FLAC files, you may need to add a library like VorbisSPI or Tritonus");
			return;
		} catch (IOException e1) {
			System.err.println("IO error reading audio file: " + soundFile.getAbsolutePath());
			e1.printStackTrace();
			return;
		}

		if (audioInputStream == null) {
			return;
		}

		AudioFormat format = audioInputStream.getFormat();
		SourceDataLine auline = null;
		DataLine.Info info = new DataLine.Info(SourceDataLine.class, format);

		try {
			auline = (SourceDataLine) AudioSystem.getLine(info);
			auline.open(format);
		} catch (LineUnavailableException e) {
			System.err.println("Audio line unavailable for: " + filename);
			e.printStackTrace();
			try {
				audioInputStream.close();
			} catch (IOException ignored) {
				// Ignore close errors
			}
			return;
		} catch (Exception e) {
			System.err.println("Error opening audio line for: " + filename);
			e.printStackTrace();
			try {
				audioInputStream.close();
			} catch (IOException ignored) {
				// Ignore close errors
			}
			return;
		}

		// Set volume if supported
		if (auline.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
			FloatControl gainControl = (FloatControl) auline.getControl(FloatControl.Type.MASTER_GAIN);
			float range = gainControl.getMaximum() - gainControl.getMinimum();
			float gain = (range * volume / 100.0f) + gainControl.getMinimum();
			gainControl.setValue(gain);
		}

		auline.start();
		int nBytesRead = 0;
		byte[] abData = new byte[EXTERNAL_BUFFER_SIZE];

		try {
			// read returns -1 only at end of stream; a read of 0 bytes just loops again, and write
			// blocks until the line accepts the data.
			while (nBytesRead != -1) {
				nBytesRead = audioInputStream.read(abData, 0, abData.length);
				if (nBytesRead >= 0) {
					auline.write(abData, 0, nBytesRead);
				}
			}
		} catch (IOException e) {
			System.err.println("Error playing audio file: " + filename);
			e.printStackTrace();
		} finally {
			// drain waits for the queued audio to finish playing, so closing the line doesn't cut
			// off the end of the clip.
			auline.drain();
			auline.close();
			try {
				if (audioInputStream != null) {
					audioInputStream.close();
				}
			} catch (IOException e) {
				// Ignore close errors
			}
		}
	}

}
