/*
 * Modal dialog that lets the user preview noise removal on an image before accepting it. The
 * constructor loads the image into an ImageArray, records its size, builds the layout and shows
 * the unchanged image on both sides. Each press of Test reads the technique, grid size and
 * threshold. It then runs the matching ImageArray filter, turns the returned pixel array back into
 * an Image and shows it as the After picture. Apply sets APPLY and closes, while Cancel closes
 * with APPLY still false, so a caller reads APPLY and imageAfter once the modal dialog returns.
 */
package ui2;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.image.MemoryImageSource;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;

public class Dialog_NoiseRemoval extends JDialog {
  /**
   * Stays false unless Apply is pressed, and Apply is only enabled after at least one Test, so
   * true means imageAfter holds a filtered result.
   */
  public boolean APPLY = false;
  private Image imageBefore;
  /**
   * Starts as the input image and is replaced on every Test, so it always holds the latest
   * preview.
   */
  public Image imageAfter;
  /**
   * Combo entries map by index to odd window sides: index k gives a side of 2k+1, which matches
   * the text of each entry.
   */
  private String[] gridSizes = {"1 X 1", "3 X 3", "5 X 5", "7 X 7", "9 X 9", "11 X 11", "13 X 13", "15 X 15"};
  private int w;
  private int h;
  /**
   * Passed unchanged to every ImageArray call: 0, 1 or 2 picks one colour channel, and any other
   * value picks the grey average.
   */
  private int colorMode;
  private ImageIcon imageBeforeIcon = new ImageIcon();
  private ImageIcon imageAfterIcon = new ImageIcon();
  /**
   * Used by array2Image to block until a generated image is fully produced before it is displayed.
   */
  private MediaTracker mediaTracker = new MediaTracker(this);
  private ImageArray imageArray = new ImageArray();
  /**
   * Only decides which radio button starts selected; test reads the button itself.
   */
  private boolean isMedianFiltering = false;
  private JPanel panel1 = new JPanel();
  private BorderLayout borderLayout1 = new BorderLayout();
  private JSplitPane jSplitPane1 = new JSplitPane();
  private JSplitPane jSplitPane2 = new JSplitPane();
  private JSplitPane jSplitPane3 = new JSplitPane();
  private JSplitPane jSplitPane4 = new JSplitPane();
  private JSplitPane jSplitPane5 = new JSplitPane();
  private JPanel jPanel1 = new JPanel();
  private JSplitPane jSplitPane6 = new JSplitPane();
  private JPanel jPanel2 = new JPanel();
  private JPanel jPanel3 = new JPanel();
  private VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  private GridLayout gridLayout1 = new GridLayout();
  private VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
  private JLabel jLabel1 = new JLabel();
  private JRadioButton jRadioButton1 = new JRadioButton();
  private JRadioButton jRadioButton2 = new JRadioButton();
  private JLabel jLabel2 = new JLabel();
  private JComboBox jComboBox1 = new JComboBox(gridSizes);
  private JLabel jLabel3 = new JLabel();
  private JSlider jSlider1 = new JSlider();
  private JLabel jLabel4 = new JLabel();
  private JLabel jLabel5 = new JLabel();
  private JLabel jLabel6 = new JLabel();
  private JLabel jLabel7 = new JLabel();
  private JLabel jLabel8 = new JLabel();
  private JLabel jLabel9 = new JLabel();
  private JButton jButton1 = new JButton();
  private JButton jButton2 = new JButton();
  private JButton jButton3 = new JButton();
  private JLabel jLabel10 = new JLabel();
  private JLabel jLabel11 = new JLabel();
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JScrollPane jScrollPane2 = new JScrollPane();
  private JLabel jLabel12 = new JLabel();
  private JLabel jLabel13 = new JLabel();
  private ButtonGroup buttonGroup1 = new ButtonGroup();

  /**
   * w and h must come from imageArray before jbInit, because array2Image relies on them. Any
   * exception is printed, and the dialog may be left partly built.
   */
  public Dialog_NoiseRemoval(Frame frame, Image image, boolean isMedianFiltering, int colorMode) {
    super(frame, "Noise Removal - by J. Doe, Example Institute", true);
    try{
      imageBefore = image;
      imageAfter = image;
      this.isMedianFiltering = isMedianFiltering;
      imageArray.setImage(image);
      w = imageArray.getW();
      h = imageArray.getH();
      this.colorMode = colorMode;
      jbInit();
      pack();
    }catch(Exception e){
      e.printStackTrace();
    }
  }

  /**
   * Delegates with no owner frame; the dialog is still modal.
   */
  public Dialog_NoiseRemoval(Image image, boolean isMedianFiltering, int colorMode) {
    this(null, image, isMedianFiltering, colorMode);
  }

  /**
   * Builds a nested split layout. The top half holds the Before and After scroll panes side by
   * side. The bottom half holds the controls on the left and, on the right, a summary grid of the
   * last Test parameters above the buttons.
   */
  private void jbInit() throws Exception {
    panel1.setLayout(borderLayout1);
    panel1.setMinimumSize(new Dimension(600, 525));
    panel1.setPreferredSize(new Dimension(600, 525));
    jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
    jSplitPane1.setDividerSize(0);
    jSplitPane2.setDividerSize(0);
    jSplitPane3.setOrientation(JSplitPane.VERTICAL_SPLIT);
    jSplitPane3.setDividerSize(0);
    jSplitPane4.setOrientation(JSplitPane.VERTICAL_SPLIT);
    jSplitPane4.setDividerSize(0);
    jSplitPane5.setDividerSize(0);
    jSplitPane6.setOrientation(JSplitPane.VERTICAL_SPLIT);
    jPanel1.setLayout(verticalFlowLayout1);
    jPanel2.setLayout(gridLayout1);
    jPanel3.setLayout(verticalFlowLayout2);
    gridLayout1.setColumns(2);
    gridLayout1.setRows(3);
    jLabel1.setFont(new Font("Dialog", Font.BOLD, 12));
    jLabel1.setText("Noise Removal Technique:");
    jRadioButton1.setText("Neighbourhood Averaging");
    jRadioButton2.setText("Median Filtering");
    jLabel2.setFont(new Font("Dialog", Font.BOLD, 12));
    jLabel2.setText("Grid Size:");
    jLabel3.setFont(new Font("Dialog", Font.BOLD, 12));
    jLabel3.setText("Threshold:");
    jLabel4.setText("Technique :");
    jLabel5.setText("Threshold  :");
    jLabel9.setText("Grid Size    :");
    jButton1.setText("Test");
    jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    // Apply stays disabled until test has produced a result.
    jButton2.setEnabled(false);
    jButton2.setText("Apply");
    jButton2.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    jButton3.setText("Cancel");
    jButton3.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton3_actionPerformed(e);
      }
    });
    jLabel10.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel10.setText("Before");
    jLabel11.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel11.setText("After");
    jLabel12.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel12.setText("Picture Loading...");
    jLabel13.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel13.setText("Picture Loading...");
    // JSlider defaults to a minimum of 0, so the threshold ranges from 0 to 255, the full span of
    // a channel value.
    jSlider1.setMajorTickSpacing(25);
    jSlider1.setMaximum(255);
    jSlider1.setMinorTickSpacing(5);
    jSlider1.setPaintLabels(true);
    jSlider1.setPaintTicks(true);
    // The result fields start empty except the technique, which prompts for a first Test.
    jLabel7.setText("Press Test");
    getContentPane().add(panel1);
    panel1.add(jSplitPane1, BorderLayout.CENTER);
    jSplitPane1.add(jSplitPane2, JSplitPane.TOP);
    jSplitPane2.add(jSplitPane3, JSplitPane.LEFT);
    jSplitPane3.add(jLabel10, JSplitPane.TOP);
    jSplitPane3.add(jScrollPane1,  JSplitPane.BOTTOM);
    jScrollPane1.getViewport().add(jLabel12, null);
    jSplitPane2.add(jSplitPane4, JSplitPane.RIGHT);
    jSplitPane4.add(jLabel11, JSplitPane.TOP);
    jSplitPane4.add(jScrollPane2, JSplitPane.BOTTOM);
    jScrollPane2.getViewport().add(jLabel13, null);
    jSplitPane1.add(jSplitPane5, JSplitPane.BOTTOM);
    jSplitPane5.add(jPanel1, JSplitPane.LEFT);
    jPanel1.add(jLabel1, null);
    jPanel1.add(jRadioButton1, null);
    jPanel1.add(jRadioButton2, null);
    jPanel1.add(jLabel2, null);
    jPanel1.add(jComboBox1, null);
    jPanel1.add(jLabel3, null);
    jPanel1.add(jSlider1, null);
    jSplitPane5.add(jSplitPane6, JSplitPane.RIGHT);
    jSplitPane6.add(jPanel2, JSplitPane.TOP);
    jPanel2.add(jLabel4, null);
    jPanel2.add(jLabel7, null);
    jPanel2.add(jLabel9, null);
    jPanel2.add(jLabel8, null);
    jPanel2.add(jLabel5, null);
    jPanel2.add(jLabel6, null);
    jSplitPane6.add(jPanel3, JSplitPane.BOTTOM);
    jPanel3.add(jButton1, null);
    jPanel3.add(jButton2, null);
    jPanel3.add(jButton3, null);
    jSplitPane1.setDividerLocation(300);
    jSplitPane2.setDividerLocation(300);
    jSplitPane5.setDividerLocation(300);
    jSplitPane6.setDividerLocation(100);
    buttonGroup1.add(jRadioButton1);
    buttonGroup1.add(jRadioButton2);
    // The initial technique comes from the constructor argument, and the ButtonGroup keeps the two
    // choices exclusive.
    if (isMedianFiltering){
      jRadioButton2.setSelected(true);
    }else{
      jRadioButton1.setSelected(true);
    }
    // Shows the input on both sides, since imageAfter still equals imageBefore at this point.
    changeIcons();
  }

  //----------------------------------------------------------------------------
  public Image array2Image(int arr[]){
     Image imageOut=createImage(new MemoryImageSource(w, h, arr, 0, w));
     // Each image is registered under id 0 only until it is produced, so the wait covers it alone.
     mediaTracker.addImage(imageOut, 0);
     try {
        // An interrupted wait is ignored and the image is returned as is.
        mediaTracker.waitForAll();
     }catch (InterruptedException ex) {
     }
     mediaTracker.removeImage(imageOut, 0);
     return imageOut;
  }
  //----------------------------------------------------------------------------
  public void changeIcons(){
    jLabel12.setText("");
    imageBeforeIcon.setImage(imageBefore);
    jLabel12.setIcon(imageBeforeIcon);
    jLabel13.setText("");
    imageAfterIcon.setImage(imageAfter);
    jLabel13.setIcon(imageAfterIcon);
    // Relayout so the viewports pick up the new icon size and show scroll bars when the picture is
    // larger than the pane.
    jScrollPane1.doLayout();
    jScrollPane2.doLayout();
    repaint();
  }
  //----------------------------------------------------------------------------
  public void test(){
    // Parameters are read at press time; for example, combo index 3 gives gridSize 7 for a 7 X 7
    // window.
    int threshold = jSlider1.getValue();
    int gridSize = jComboBox1.getSelectedIndex()*2+1;
    boolean isMedianFiltering = jRadioButton2.isSelected();
    // Summary labels are updated before filtering so they describe the run that follows.
    jLabel8.setText(" " + jComboBox1.getSelectedItem());
    jLabel6.setText(" " + threshold);
    if (isMedianFiltering){
      jLabel7.setText("Median Filtering");
      // Each run filters the original image held by imageArray, never the previous preview, so
      // runs do not accumulate.
      imageAfter = array2Image(imageArray.NoiseRem_MedianFltr(gridSize, threshold, colorMode));
    }else{
      jLabel7.setText("Neighbourhood Averaging");
      imageAfter = array2Image(imageArray.NoiseRem_NeighAvg(gridSize, threshold, colorMode));
    }
    jButton2.setEnabled(true);
    changeIcons();
  }
  //----------------------------------------------------------------------------
  void jButton1_actionPerformed(ActionEvent e) {
    test();
  }

  void jButton2_actionPerformed(ActionEvent e) {
    // APPLY is set before dispose so the caller sees it when the modal wait ends.
    APPLY = true;
    dispose();
  }

  void jButton3_actionPerformed(ActionEvent e) {
    // Cancel leaves APPLY false, but imageAfter may still hold a preview, so callers must check
    // APPLY.
    dispose();
  }
}
