package com.telletra.SlideshowVideoMaker.ie;

/**
 * The app's own web service calls for RestClient.getInstance(Service.class); none yet.
 */
public interface Service {
}
