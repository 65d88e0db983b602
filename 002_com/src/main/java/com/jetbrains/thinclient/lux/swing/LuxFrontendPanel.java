package com.jetbrains.thinclient.lux.swing;

import com.jetbrains.rd.ide.model.LxPanel;
import com.jetbrains.rd.util.lifetime.Lifetime;
import com.jetbrains.thinclient.lux.adapter.LuxFrontendPanelAdapter;

import javax.swing.JPanel;
import java.awt.Graphics;

/** Shows a backend panel: the adapter keeps the model and this component in step, the renderer paints it. */
public class LuxFrontendPanel extends JPanel {
  /** Told of each signal the panel receives from the backend and sends to it. */
  public interface LuxComponentSignalListener {
    void signalReceived(String signalName, Object event);

    void signalSent(String signalName, Object event);
  }

  private final LxPanel myModel;
  private final String myLuxId;
  private final LuxFrontendPanelAdapter myAdapter;

  public LuxFrontendPanel(Lifetime lifetime, LxPanel model, String luxId) {
    super(null);
    myModel = model;
    myLuxId = luxId;
    myAdapter = new LuxFrontendPanelAdapter(lifetime, this, model);
  }

  public LxPanel getModel() {
    return myModel;
  }

  public String getLuxId() {
    return myLuxId;
  }

  public LuxFrontendPanelAdapter getAdapter() {
    return myAdapter;
  }

  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    myAdapter.paintComponent(g);
  }
}
