/*
 * Bundles a share URL, a title and content text for sharing a game.
 */
package com.weltedex.studycomponent.data.result;

public class GameShareResult {

    public String gameShareUrl;

    public String gameShareTitle;

    public String gameShareContent;

}
