package com.fenrobex.nex_voice_sounds;

import com.fenrobex.entity.Npc;

/**
 * Handler that detects Nex's overhead text and plays corresponding sounds
 */
public class NexVoiceHandler {
	
	/**
	 * Static state shared by all callers, so only one Nex is tracked at a time.
	 */
	private static Npc trackedNex = null;
	private static String lastText = "";
	private static final int VOLUME = 100; // Full volume
	
	/**
	 * Processes an NPC's overhead text and plays sounds for Nex
	 * @param npc The NPC to check
	 */
	public static void processNpcOverheadText(Npc npc) {
		if (npc == null || npc.definition == null) {
			return;
		}
		
		// Check if this is Nex
		String npcName = npc.getName();
		if (npcName == null) {
			npcName = npc.getTransformedName();
		}
		
		// Any name containing "nex", case-insensitive, counts as Nex.
		boolean isNex = (npcName != null && npcName.toLowerCase().contains("nex"));
		
		// If this is a different Nex instance, reset
		if (isNex) {
			// Switching to another Nex instance clears the last line, so a line it repeats still
			// plays.
			if (trackedNex != null && trackedNex != npc) {
				lastText = "";
			}
			trackedNex = npc;
		}
		
		// Only process if this is our tracked Nex
		if (npc != trackedNex || npc.spokenText == null) {
			return;
		}
		
		// Get the current overhead text
		String currentText = npc.spokenText.toLowerCase().trim();
		
		// Only process if text changed
		if (currentText.equals(lastText) || currentText.isEmpty()) {
			return;
		}
		
		lastText = currentText;
		
		// Find matching sound file
		String soundFile = getSoundFileForText(currentText);
		if (soundFile != null) {
			// Play the sound
			new NexSoundPlayer(soundFile, VOLUME).start();
		}
	}
	
	/**
	 * Resets the handler
	 */
	public static void reset() {
		trackedNex = null;
		lastText = "";
	}
	
	/**
	 * Maps overhead text to sound file names based on Nex's dialogue
	 */
	private static String getSoundFileForText(String text) {
		// Normalize text - lowercase and trim
		text = text.toLowerCase().trim();
		
		// Exact matches from Nex dialogue
		if (text.equals("at last!") || text.equals("at last")) {
			return "at last.wav";
		}
		
		if (text.equals("fumus!") || text.equals("fumus")) {
			return "fumus.wav";
		}
		if (text.equals("umbra!") || text.equals("umbra")) {
			return "umbra.wav";
		}
		if (text.equals("cruor!") || text.equals("cruor")) {
			return "cruor.wav";
		}
		if (text.equals("glacies!") || text.equals("glacies")) {
			return "glacies.wav";
		}
		
		if (text.contains("fill my soul with smoke") || text.contains("fill my soul")) {
			return "fill my soul with smoke.wav";
		}
		if (text.equals("no escape!") || text.equals("no escape")) {
			return "no escape.wav";
		}
		if (text.contains("let the virus") || text.contains("virus flow")) {
			return "let the virus.wav";
		}
		if (text.contains("there is")) {
			return "there is.wav";
		}
		if (text.contains("fumus") && text.contains("don't fail me")) {
			return "fumus dont fail me.wav";
		}
		
		// Darkness phase
		if (text.contains("embrace darkness") || text.equals("embrace darkness!")) {
			return "embrace darkness.wav";
		}
		if (text.contains("darken my shadow") || text.equals("darken my shadow!")) {
			return "darken my shadow.wav";
		}
		if (text.contains("fear the shadow") || text.equals("fear the shadow!")) {
			return "fear the shadow.wav";
		}
		if (text.contains("umbra") && text.contains("don't fail me")) {
			return "umbra dont fail me.wav";
		}
		
		// Blood phase
		if (text.contains("flood my lungs") || text.contains("flood my lungs with blood")) {
			return "flood my lungs.wav";
		}
		if (text.contains("siphon") || text.contains("a siphon")) {
			return "a siphon.wav";
		}
		if (text.contains("i demand a blood") || text.contains("blood sacrifice")) {
			return "i demand a blood sacrifice.wav";
		}
		if (text.contains("cruor") && text.contains("don't fail me")) {
			return "cruor dont fail me.wav";
		}
		
		// Ice phase
		if (text.contains("infuse me with the power of ice") || text.contains("power of ice")) {
			return "infuse me with the power of ice.wav";
		}
		if (text.contains("contain this") || text.equals("contain this!")) {
			return "contain this.wav";
		}
		if (text.contains("die now") || text.contains("prison of ice")) {
			return "die now.wav";
		}
		if (text.contains("glacies") && text.contains("don't fail me")) {
			return "glacies dont fail me.wav";
		}
		
		if (text.contains("now, the power of zaros") || text.contains("power of zaros")) {
			return "now the power of zaros.wav";
		}
		
		if (text.contains("taste my wrath") || text.equals("taste my wrath!")) {
			return "taste my wrath.wav";
		}
		
		return null; // No match found
	}
}
