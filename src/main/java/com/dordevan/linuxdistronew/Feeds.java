/*
 * Maps a source key string to two things: whether it is a FEED or a TAG source, and the array of
 * feed URLs to fetch for it. Both lookups compare the key by exact, case-sensitive equality
 * against the same thirty keys in the same order, so any key that getTagOrFeed classifies also
 * resolves in getUrlsFromTag. Keys classified as FEED resolve to arrays directly in EN, and keys
 * classified as TAG resolve to arrays in the nested EN.TAG class. The methods keep no state of
 * their own; they only read the static URL arrays, so they can be called in either order.
 */
package com.dordevan.linuxdistronew;

public final class Feeds {

    /**
     * These are the literal strings getTagOrFeed returns. The field TAG here is unrelated to the
     * nested class EN.TAG, which getUrlsFromTag reaches by its qualified name.
     */
    private static final String TAG = "TAG";
    private static final String FEED = "FEED";

    /**
     * Classifies a key by a chain of equals checks where the first match wins; for example
     * "PHORONIX" returns FEED and "ARCH" returns TAG. Matching is case-sensitive, so "arch" falls
     * through to null, and a null argument throws NullPointerException at the first s.equals call.
     */
    public static String getTagOrFeed(String s) {
        if (s.equals("TECH_LINUX_MAGAZINE"))            return FEED;
        if (s.equals("TECH_LINUXSECURITY"))             return FEED;
        if (s.equals("TECH_LINUX"))                     return FEED;
        if (s.equals("TECH_LINUXJOURNAL"))              return FEED;
        if (s.equals("TECH_ZDNET"))                     return FEED;
        if (s.equals("NIX_CRAFT"))                      return FEED;
        if (s.equals("TECH_MINT"))                      return FEED;
        if (s.equals("SLASHDOT"))                       return FEED;
        if (s.equals("RIBA_LINUX"))                     return FEED;
        if (s.equals("REDIT"))                          return FEED;
        if (s.equals("REDHAT"))                         return FEED;
        if (s.equals("SOFTPEDIA"))                      return FEED;
        if (s.equals("FOSS"))                           return FEED;
        if (s.equals("DAVE_C"))                         return FEED;
        if (s.equals("GOOGLE_LINUX_NEWS"))              return FEED;
        if (s.equals("PHORONIX"))                       return FEED;

        // Keys from here on are TAG sources, whose URLs live in EN.TAG rather than directly in EN.
        if (s.equals("LINUX_NEWS"))                     return TAG;
        if (s.equals("DISTROWATCH_NEWS"))               return TAG;
        if (s.equals("DISTROWATCH_LATEST_PACKAGES"))    return TAG;
        if (s.equals("DISTROWATCH_LATEST_HEADLINES"))   return TAG;
        if (s.equals("TOP_TEN_DISTROS"))                return TAG;
        if (s.equals("TOP_100_DISTROS"))                return TAG;
        if (s.equals("DISTRO_USAGE"))                   return TAG;
        if (s.equals("MINT"))                           return TAG;
        if (s.equals("UBUNTU"))                         return TAG;
        if (s.equals("DEBIAN"))                         return TAG;
        if (s.equals("OPEN_SUSE"))                      return TAG;
        if (s.equals("FEDORA"))                         return TAG;
        if (s.equals("MANJARO"))                        return TAG;
        if (s.equals("ARCH"))                           return TAG;
        // Any key not listed above yields null rather than a default category, so callers must
        // handle null.
        return null;
    }

    /**
     * Resolves a key to its URL array using the same keys as getTagOrFeed; for "TECH_LINUX" it
     * returns the six-entry EN.TECH_LINUX array, while most keys give a one-element array. The
     * static array itself is returned, so repeated calls for one key give the same instance. A
     * null key throws NullPointerException and an unknown key returns null.
     */
    public static String[] getUrlsFromTag(String s){
        if (s.equals("TECH_LINUX_MAGAZINE"))            return EN.TECH_LINUX_MAGAZINE;
        if (s.equals("TECH_LINUXSECURITY"))             return EN.TECH_LINUXSECURITY;
        if (s.equals("TECH_LINUX"))                     return EN.TECH_LINUX;
        if (s.equals("TECH_LINUXJOURNAL"))              return EN.TECH_LINUXJOURNAL;
        if (s.equals("TECH_ZDNET"))                     return EN.TECH_ZDNET;
        if (s.equals("NIX_CRAFT"))                      return EN.NIX_CRAFT;
        if (s.equals("TECH_MINT"))                      return EN.TECH_MINT;
        if (s.equals("SLASHDOT"))                       return EN.SLASHDOT;
        if (s.equals("RIBA_LINUX"))                     return EN.RIBA_LINUX;
        if (s.equals("REDIT"))                          return EN.REDIT;
        if (s.equals("REDHAT"))                         return EN.REDHAT;
        if (s.equals("SOFTPEDIA"))                      return EN.SOFTPEDIA;
        if (s.equals("FOSS"))                           return EN.FOSS;
        if (s.equals("DAVE_C"))                         return EN.DAVE_C;
        if (s.equals("GOOGLE_LINUX_NEWS"))              return EN.GOOGLE_LINUX_NEWS;
        if (s.equals("PHORONIX"))                       return EN.PHORONIX;
        
        // Key strings and field names match letter for letter, so adding a source means a new
        // array plus a branch in both this method and getTagOrFeed; without either branch, that
        // lookup returns null for the new key.
        if (s.equals("LINUX_NEWS"))                     return EN.TAG.LINUX_NEWS;
        if (s.equals("DISTROWATCH_NEWS"))               return EN.TAG.DISTROWATCH_NEWS;
        if (s.equals("DISTROWATCH_LATEST_PACKAGES"))    return EN.TAG.DISTROWATCH_LATEST_PACKAGES;
        if (s.equals("DISTROWATCH_LATEST_HEADLINES"))   return EN.TAG.DISTROWATCH_LATEST_HEADLINES;
        if (s.equals("TOP_TEN_DISTROS"))                return EN.TAG.TOP_TEN_DISTROS;
        if (s.equals("TOP_100_DISTROS"))                return EN.TAG.TOP_100_DISTROS;
        if (s.equals("DISTRO_USAGE"))                   return EN.TAG.DISTRO_USAGE;
        if (s.equals("MINT"))                           return EN.TAG.MINT;
        if (s.equals("UBUNTU"))                         return EN.TAG.UBUNTU;
        if (s.equals("DEBIAN"))                         return EN.TAG.DEBIAN;
        if (s.equals("OPEN_SUSE"))                      return EN.TAG.OPEN_SUSE;
        if (s.equals("FEDORA"))                         return EN.TAG.FEDORA;
        if (s.equals("MANJARO"))                        return EN.TAG.MANJARO;
        if (s.equals("ARCH"))                           return EN.TAG.ARCH;
        // Reached only for keys outside the thirty listed above.
        return null;
    }

    /**
     * Holds the URL arrays for the FEED keys; an array may list several feeds that together make
     * up one source.
     */
    public static class EN {
        public static final String[] TECH_MOST_RECENT = {
                "http://www.infoworld.com/category/linux/index.rss"
        };

        public static final String[] TECH_LINUX_MAGAZINE = {
                "http://www.linux-magazine.com/rss/feed/lmi_full"
        };

        /**
         * Three URLs under one key, so getUrlsFromTag hands back all three together for
         * "TECH_LINUXSECURITY".
         */
        public static final String[] TECH_LINUXSECURITY = {
                "http://www.linuxsecurity.com/static-content/linuxsecurity_hybrid.rss",
                "http://www.linuxsecurity.com/static-content/linuxsecurity_advisories.rss",
                "http://www.linuxsecurity.com/static-content/linuxsecurity_features.rss"
        };

        /**
         * The largest group, six URLs, which shows that a returned array can hold more than one
         * entry and callers should not assume a single URL.
         */
        public static final String[] TECH_LINUX = {
                "https://www.linux.com/feeds/blogs/community/rss",
                "https://www.linux.com/feeds/news/desktop/rss",
                "https://www.linux.com/feeds/news/embedded-and-mobile/rss",
                "https://www.linux.com/feeds/news/enterprise/rss",
                "https://www.linux.com/feeds/events/rss",
                "https://www.linux.com/feeds/tutorials/rss"
        };

        /**
         * Five URLs returned together for "TECH_LINUXJOURNAL".
         */
        public static final String[] TECH_LINUXJOURNAL = {
                "http://feeds.feedburner.com/LinuxJournal-BreakingNews?format=xml",
                "http://feeds.feedburner.com/LinuxJournalEducation?format=xml",
                "http://feeds.feedburner.com/LinuxJournalEmbedded?format=xml",
                "http://feeds.feedburner.com/LinuxJournalSecurity?format=xml",
                "http://feeds.feedburner.com/LinuxJournalSoftware?format=xml"
        };

        public static final String[] TECH_ZDNET = {
                "http://www.zdnet.com/blog/rss.xml"
        };

        public static final String[] NIX_CRAFT = {
                "https://www.cyberciti.biz/feed/"
        };

        public static final String[] TECH_MINT = {
                "https://www.tecmint.com/feed/"
        };

        public static final String[] SLASHDOT = {
                "http://rss.slashdot.org/Slashdot/slashdotLinux"
        };

        public static final String[] RIBA_LINUX = {
        "https://www.youtube.com/feeds/videos.xml?user=TheRibalinux"
        };

        public static final String[] REDIT = {
                "https://www.reddit.com/r/linux/.rss"
        };

        public static final String[] REDHAT = {
                "https://rhelblog.redhat.com/feed/"
        };

        public static final String[] SOFTPEDIA = {
                "https://linux.softpedia.com/backend.xml"
        };

        public static final String[] FOSS = {
                "https://itsfoss.com/feed/"
        };
        public static final String[] DAVE_C = {
                "https://www.youtube.com/feeds/videos.xml?channel_id=UCvA_wgsX6eFAOXI8Rbg_WiQ"
        };

        public static final String[] GOOGLE_LINUX_NEWS = {
                "https://news.google.com/rss/search?cf=all&pz=1&q=linux&hl=en-US&gl=US&ceid=US:en"
        };

        public static final String[] PHORONIX = {
                "https://www.phoronix.com/rss.php"
        };


        /**
         * URL arrays for the TAG keys; getUrlsFromTag reads them as EN.TAG fields, and each of
         * these arrays holds exactly one URL.
         */
        public static class TAG {
            public static final String[] LINUX_NEWS = {
                    "https://www.infoworld.com/category/linux/index.rss"
            };

            public static final String[] DISTROWATCH_NEWS = {
                    "https://distrowatch.com/news/dw.xml"
            };

            public static final String[] DISTROWATCH_LATEST_PACKAGES = {
                    "https://distrowatch.com/news/dwp.xml"
            };

            public static final String[] DISTROWATCH_LATEST_HEADLINES = {
                    "https://distrowatch.com/news/headline.xml"
            };

            public static final String[] TOP_TEN_DISTROS = {
                    "https://distro-rank.example/app/topten.php"
            };

            public static final String[] TOP_100_DISTROS = {
                    "https://distro-rank.example/app/topfifty.php"
            };

            public static final String[] DISTRO_USAGE = {
                    "https://unused"
            };

            public static final String[] MINT = {
                    "https://blog.linuxmint.com/?feed=rss2"
            };

            public static final String[] ARCH = {
                    "https://www.archlinux.org/feeds/packages/any/" };

            public static final String[] UBUNTU = {
                    "https://insights.ubuntu.com/feed/"
            };

            public static final String[] DEBIAN = {
                    "https://www.debian.org/News/news"
            };

            public static final String[] OPEN_SUSE = {
                    "https://news.opensuse.org/feed"
            };

            public static final String[] FEDORA = {
                    "https://fedoramagazine.org/feed/"
            };

            public static final String[] MANJARO = {
                    "https://manjaro.org/feed/"
            };
        }
    }
}
