package net.zenlano.cafetapi.datas;

/**
 * Root class of all data classes received from the API and handled by methods.
 * <p>
 * All data extends this class because it is used to determine which type of data
 * is the API dealing with
 */
public abstract class CafetData {

}
