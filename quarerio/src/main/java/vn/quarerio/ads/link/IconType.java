package vn.quarerio.ads.link;

// Placeholder icons of the video player: 24x24 PNGs in Base64, one solid shape each
public enum IconType {
	// green triangle
	PLAY_ICON("iVBORw0KGgoAAAANSUhEUgAAABgAAAAYCAYAAADgdz34AAAAZElEQVR42mNgGEpAb4HzfxCmqeE0sQDZcKpagG4wVS3AZTjFFuAzmGILiDGcLAuINZgsC0g1nCQLyDGcKAvINXjwWEDzIKJbJNMlmdIlo9GtqKBLYUe34pouFQ7dqky6VPq4AACyBowQQbOJxgAAAABJRU5ErkJggg=="),
	// red square
	MUTE("iVBORw0KGgoAAAANSUhEUgAAABgAAAAYCAYAAADgdz34AAAAI0lEQVR42mNgGAUjE1zW1/9PDh61YNSCUQtGLRi1YBQMXwAAwcOs0I9Ajb4AAAAASUVORK5CYII="),
	// blue circle
	UNMUTE("iVBORw0KGgoAAAANSUhEUgAAABgAAAAYCAYAAADgdz34AAAAQElEQVR42mNgGAVDAkiWXfqPDdPMYKpYRKzhZFlCquEkW0JTC8g1nGhLRi0YARYM/XxAl6KCLoUdXYrrUUAXAAB28+4QJYMfXgAAAABJRU5ErkJggg==");

	private final String value;

	IconType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
