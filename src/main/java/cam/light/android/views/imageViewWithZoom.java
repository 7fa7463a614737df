package cam.light.android.views;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.otaliastudios.zoom.ZoomImageView;

import cam.light.android.R;

/** Shows the chat image whose url is the "image" extra, full screen, to pinch and pan. */
public class imageViewWithZoom extends AppCompatActivity {
    public ZoomImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view_with_zoom);
        imageView = findViewById(R.id.imageViewWithZoom_image);
        findViewById(R.id.imageViewWithZoom_closeBtn).setOnClickListener(v -> finish());
        Glide.with(this).load(getIntent().getStringExtra("image")).into(imageView);
    }
}
