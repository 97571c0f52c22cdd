/*
 * Plain mutable holder of eight recording settings that the constructor sets all at once and that
 * getter and setter pairs change one at a time. It performs no checks, so any int accepted here is
 * passed on unchanged to whatever reads it.
 */
package com.jaltaren.customnotification.AppModel;

/**
 * Screen recording settings, saved as JSON under "record". With advance off the recorder uses the
 * CamcorderProfile of quality; with it on, the bitrates, frame rate, channels and sample rate.
 */
public class Mdl_Videos {
    private boolean advance;
    /**
     * Read only when advance is off, according to the class comment; the meaning of its values is
     * defined by the code that reads it.
     */
    private int quality;
    private boolean enaAudio;
    private int bitrateVideo;
    private int frameRate;
    private int channels;
    private int sampleRate;
    private int bitrateAudio;

    /**
     * Five of the eight parameters are adjacent ints, so swapping two of them, such as channels
     * and sampleRate, still compiles and silently stores wrong values; keep the argument order in
     * step with every caller.
     */
    public Mdl_Videos(boolean advance, int quality, boolean enaAudio, int bitrateVideo, int frameRate,
                      int channels, int sampleRate, int bitrateAudio) {
        this.advance = advance;
        this.quality = quality;
        this.enaAudio = enaAudio;
        this.bitrateVideo = bitrateVideo;
        this.frameRate = frameRate;
        this.channels = channels;
        this.sampleRate = sampleRate;
        this.bitrateAudio = bitrateAudio;
    }

    public boolean isAdvance() {
        return advance;
    }

    public void setAdvance(boolean advance) {
        this.advance = advance;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public boolean isEnaAudio() {
        return enaAudio;
    }

    public void setEnaAudio(boolean enaAudio) {
        this.enaAudio = enaAudio;
    }

    public int getBitrateVideo() {
        return bitrateVideo;
    }

    public void setBitrateVideo(int bitrateVideo) {
        this.bitrateVideo = bitrateVideo;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public int getChannels() {
        return channels;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getBitrateAudio() {
        return bitrateAudio;
    }

    public void setBitrateAudio(int bitrateAudio) {
        this.bitrateAudio = bitrateAudio;
    }
}
