package vn.quarerio.ads.view;

class AnimationStarter implements Runnable {
    final FloatingAdView owner;

    AnimationStarter(FloatingAdView owner) {
        this.owner = owner;
    }

    public void run() {
        ShakeAnimation anim = new ShakeAnimation(FloatingAdView.imageViewOf(owner));
        anim.setDuration(1000L);
        FloatingAdView.imageViewOf(owner).startAnimation(anim);
        anim.setAnimationListener(new FadeListener(this));
    }
}
