/*
 * Shows one device's alias, module name, MAC address, location, firmware version and contact as
 * bold labels in a dialog. The constructor builds the components, then takes the button caption
 * from the shared Device_Panel string table. Callers then fill the labels through the setters.
 * Each setter replaces the label's placeholder text. The button only closes the dialog.
 */
package com.peldara.net.devicepanel;

public class DeviceInformationDlg extends javax.swing.JDialog {
    private javax.swing.JButton jbtnRefresh;
    private javax.swing.JLabel jlblAlias;
    private javax.swing.JLabel jlblContact;
    private javax.swing.JLabel jlblLocation;
    private javax.swing.JLabel jlblMac;
    private javax.swing.JLabel jlblModuleName;
    private javax.swing.JLabel jlblVersion;

    /**
     * The modal flag goes straight to JDialog, so a modal dialog blocks input to its parent frame
     * while it is shown.
     */
    public DeviceInformationDlg(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Device_Panel.getInstance() supplies the shared panel whose StringTable holds the
        // captions.
        Device_Panel mPanel = Device_Panel.getInstance();
        // This must follow initComponents, because jbtnRefresh is null until then. It also
        // replaces the "Refresh" caption set there with the table entry at row 0, column 9.
        jbtnRefresh.setText(mPanel.StringTable[0][9]);
    }

    /**
     * This and the other null-checking setters show null as an empty label rather than leaving the
     * placeholder text.
     */
    public void setModuleName(String ModuleName) {
        if(ModuleName == null){
            jlblModuleName.setText("");
        } else {
            jlblModuleName.setText(ModuleName);
        }
    }

    public void setMacAddr(String MacAddr) {
        if(MacAddr == null){
            jlblMac.setText("");
        } else {
            jlblMac.setText(MacAddr);
        }
    }

    /**
     * This takes a String, so it overloads rather than overrides the window's setLocation(Point)
     * and setLocation(int, int). It sets label text, not the dialog's position.
     */
    public void setLocation(String Location) {
        if(Location == null ){
            jlblLocation.setText("");
        } else {
            jlblLocation.setText(Location);
        }
    }

    public void setAlias(String Alias) {
        if(Alias == null){
            jlblAlias.setText("");
        } else {
            jlblAlias.setText(Alias);
        }
    }

    public void setFirmwareVersion(String version) {
        if(version == null){
            jlblVersion.setText("");
        } else {
            jlblVersion.setText(version);
        }
    }

    /**
     * Unlike the other setters, the value goes to the label with no null check.
     */
    public void setContact(String contact) {
        jlblContact.setText(contact);
    }

    /**
     * Creates every label and the button, gives each a placeholder text, wires the button and lays
     * them out. The constructor depends on all fields being non-null after this.
     */
    private void initComponents() {
        jlblLocation = new javax.swing.JLabel();
        jlblMac = new javax.swing.JLabel();
        jlblModuleName = new javax.swing.JLabel();
        jlblAlias = new javax.swing.JLabel();
        jbtnRefresh = new javax.swing.JButton();
        jlblVersion = new javax.swing.JLabel();
        jlblContact = new javax.swing.JLabel();

        // DISPOSE_ON_CLOSE frees the dialog's resources when the window is closed, rather than
        // only hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);


        // Font style 1 is Font.BOLD. The button below uses 0, Font.PLAIN.
        jlblLocation.setFont(new java.awt.Font("Dialog", 1, 12));
        jlblLocation.setText("Location");

        jlblMac.setFont(new java.awt.Font("Dialog", 1, 12));
        jlblMac.setText("Mac Address");

        jlblModuleName.setFont(new java.awt.Font("Dialog", 1, 12));
        jlblModuleName.setText("Module Name");

        jlblAlias.setFont(new java.awt.Font("Dialog", 1, 12));
        jlblAlias.setText("Device Alias");

        jbtnRefresh.setFont(new java.awt.Font("Dialog", 0, 12));
        jbtnRefresh.setText("Refresh");
        jbtnRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jbtnRefreshActionPerformed(evt);
            }
        });

        jlblVersion.setFont(new java.awt.Font("Dialog", 1, 12));
        jlblVersion.setText("Firmware Version");

        jlblContact.setFont(new java.awt.Font("Dialog", 1, 12));
        jlblContact.setText("Contact");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, every label sits in one leading-aligned column. Contact and the button
        // share a row, 158 pixels apart, aligned to the trailing edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jlblAlias)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jlblContact)
                        .addGap(158, 158, 158)
                        .addComponent(jbtnRefresh))
                    .addComponent(jlblModuleName)
                    .addComponent(jlblMac)
                    .addComponent(jlblLocation)
                    .addComponent(jlblVersion))
                .addContainerGap())
        );
        // Vertically, the top gap can grow up to Short.MAX_VALUE, so extra height goes above the
        // labels. The button sits 18 pixels lower than the top of the contact label on the last
        // row.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jlblAlias)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jlblModuleName)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jlblMac)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jlblLocation)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jlblVersion)
                .addGap(8, 8, 8)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(18, 18, 18)
                        .addComponent(jbtnRefresh))
                    .addComponent(jlblContact))
                .addContainerGap())
        );

        // Sizes the dialog to the components' preferred sizes. The window has no fixed size.
        pack();
    }

    /**
     * Pressing the button only disposes the dialog. It sends no request.
     */
    private void jbtnRefreshActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }


}
