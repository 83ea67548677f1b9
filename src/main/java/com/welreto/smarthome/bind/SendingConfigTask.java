package com.welreto.smarthome.bind;

class SendingConfigTask extends g.a.a.b_2.a_2 {
  final SendingConfigFragment fragment;

  SendingConfigTask(SendingConfigFragment fragment, String id, long delay, String serial) {
    super(id, delay, serial);
    this.fragment = fragment;
  }

  @Override
  public void a() {
    try {
      SendingConfigFragment.access$700(this.fragment);
    } catch (Throwable throwable) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
    }
  }
}
