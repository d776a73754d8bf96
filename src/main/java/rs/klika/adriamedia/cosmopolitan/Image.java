/*
 * Holds the channel image's title, link and URL as strings that start empty, so a getter gives an
 * empty string, not null, until its setter runs.
 */
package rs.klika.adriamedia.cosmopolitan;

/**
 * The feed channel's image: its title, link and URL.
 */
public class Image {

	private String title = "";
	private String link = "";
	private String URL = "";

	public void setTitle(String t) { title = t; }
	public void setLink(String l) { link = l; }
	public void setURL(String u) { URL = u; }

	public String getTitle() { return title; }
	public String getLink() { return link; }
	public String getURL() { return URL; }
}
