// Stand-in for Glide's media-store thumbnail query type (package-private in Glide, so it can't be
// named here). ImageDecoderContext only keeps a reference to it.
package app.image;

public interface ImageSource {
}
